/*
 * Runs the multi-select action mode on the download list. Creating the mode stores it on the
 * fragment; each checked-state change updates selectedPositions, the adapter and the subtitle; the
 * delete action asks for confirmation through DeleteConfirmListener. However the mode ends, the
 * selection is cleared and the list is redrawn without selection.
 */
package cn.sylatec.keflex.fragment;

import android.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.sylatec.keflex.R;

final class DownloadChoiceListener implements AbsListView.MultiChoiceModeListener {
    final DownloadManageFragment downloadFragment;

    DownloadChoiceListener(DownloadManageFragment downloadFragment) {
        this.downloadFragment = downloadFragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // True means the action was consumed; only the delete item is handled.
        boolean handleFlag = true;

        switch (item.getItemId()) {
            case R.id.download_delete_action:
                // With nothing selected, a toast is shown instead of the dialog.
                if (this.downloadFragment.selectedPositions.size() > 0) {
                    // The builder uses the static appContext, which must be an activity context
                    // for a dialog to show.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DownloadManageFragment.appContext);
                    builder.setTitle(DownloadManageFragment.appContext.getString(R.string.delete_title))
                            .setMessage(DownloadManageFragment.appContext.getString(R.string.delete_tip_message))
                            .setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton(
                            DownloadManageFragment.appContext.getString(R.string.str_ok),
                            new DeleteConfirmListener(this))
                            .setNegativeButton(DownloadManageFragment.appContext.getString(R.string.str_cancel),
                                    new DeleteCancelListener(this)).show();

                } else {
                    Toast.makeText(DownloadManageFragment.appContext,
                            DownloadManageFragment.appContext.getString(R.string.none_selected), Toast.LENGTH_LONG)
                            .show();
                }

                break;

            default:
                handleFlag = false;
                break;
        }

        return handleFlag;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_download_actions, menu);
        mode.setTitle(DownloadManageFragment.appContext.getString(R.string.select_items));

        // Stored so the check callback can retitle the mode and the delete callback can finish it.
        this.downloadFragment.actionMode = mode;
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Redraws with the selection flag off, then clears selectedPositions so the next mode
        // starts empty.
        this.downloadFragment.adapter.updateItems(this.downloadFragment.downloads, false);
        this.downloadFragment.actionMode = null;
        this.downloadFragment.selectedPositions.clear();
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Follows the same add-once, remove-by-value rule as DownloadCheckCallback, so both paths
        // into selectedPositions agree.
        if (checked && !this.downloadFragment.selectedPositions.contains(position)) {
            this.downloadFragment.selectedPositions.add(position);
        } else if (!checked && this.downloadFragment.selectedPositions.contains(position)) {
            this.downloadFragment.selectedPositions.remove((Integer) position);
        }

        // The adapter gets the current selection before it redraws in selection mode.
        this.downloadFragment.adapter.setSelectedPositions(this.downloadFragment.selectedPositions);
        this.downloadFragment.adapter.updateItems(this.downloadFragment.downloads, true);

        int checkedCount = this.downloadFragment.selectedPositions.size();
        if (mode != null) {
            // For example, three checked rows format the str_selected string with 3.
            mode.setSubtitle(String.format(DownloadManageFragment.appContext.getString(R.string.str_selected),
                    checkedCount));
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu needed no update.
        return false;
    }

}
