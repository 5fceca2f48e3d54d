/*
 * Confirms a delete. It turns the selected positions into records, drops them from the download
 * list and hands them to DeleteVideosTask, whose callback updates the screen.
 */
package cn.sylatec.keflex.fragment;

import android.content.DialogInterface;

import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.task.DeleteVideosTask;

import java.util.ArrayList;
import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private DownloadChoiceListener choiceListener;

    DeleteConfirmListener(DownloadChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<DownloadRecord> deleteList = new ArrayList<>();

        if (choiceListener.downloadFragment.downloads.size() > 0) {
            // Records are collected by position before any removal, because removing first would
            // shift the indices. For example, with 1 and 3 selected in a five-item list, removing
            // index 1 first would make position 3 point at the old fifth row.
            for (Integer position : choiceListener.downloadFragment.selectedPositions) {
                deleteList.add(choiceListener.downloadFragment.downloads.get(position));
            }

            // removeAll works by equals, so any other entry equal to a collected record is removed
            // too.
            choiceListener.downloadFragment.downloads.removeAll(deleteList);

            DeleteVideosTask deleteTask = new DeleteVideosTask(choiceListener.downloadFragment.deleteCallback,
                    deleteList);
            deleteTask.execute();
        }
    }
}
