/*
 * Data holder for one exposure record: the app and page names, the start and end times, the view's
 * position and size, and the previous and target page names.
 */
package sdk.exposure.tracker;

public class ExposureInfo {

    public String appName;
    public String activityName;
    public long   startTime;
    public long   endTime;
    public float posX;
    public float posY;
    public float width;
    public float height;
    public String lastActivity;
    public String targetActivity;

    public ExposureInfo(
            String appName,
            String activityName,
            String viewId,
            long startTime,
            long endTime,
            float posX,
            float posY,
            float width,
            float height,
            String lastActivity,
            boolean resumed,
            String targetActivity) {

            // Each field is copied directly from the argument of the same name. There is no
            // validation, so null names and zero sizes pass through unchanged.
            this.appName = appName;
            this.activityName = activityName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.posX = posX;
            this.posY = posY;
            this.width = width;
            this.height = height;
            this.lastActivity = lastActivity;
            this.targetActivity = targetActivity;

    }

}
