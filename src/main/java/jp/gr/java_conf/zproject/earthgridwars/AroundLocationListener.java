package jp.gr.java_conf.zproject.earthgridwars;

import android.location.Location;
import android.location.LocationListener;

/**
 * Location updates for the reconnaissance screen; a received location is passed to the activity.
 */
class AroundLocationListener implements LocationListener {

    final AroundActivity activity;

    AroundLocationListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update is forwarded as is, with no filtering or throttling here.
        activity.onLocationReceived(location);
    }
}
