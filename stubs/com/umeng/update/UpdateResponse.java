// Stand-in for the Umeng update SDK's update description (com.umeng.update.UpdateResponse). The app
// only hands it on; with no update service here none is ever made.
package com.umeng.update;

public class UpdateResponse {
}
