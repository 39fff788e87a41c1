/*
 * Handles taps on map markers. The activity rounds the tapped position, and the first entry in its
 * mapPoints with an equal LatLng is used. That entry's owner id chooses the handler: 0 for a free
 * area, the activity's userId for the user's own area, anything else for an enemy area.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

// マーカー押下時の処理
class AroundMapListener implements GoogleMap.OnMarkerClickListener {
	final AroundActivity activity;
	AroundMapListener(AroundActivity activity){
		super();
		this.activity = activity;
	}

		// マップマーカーのクリックリスナー
		// マーカーをクリックしたときに呼ばれる
		public boolean onMarkerClick(Marker marker) {
			if(activity.isClickAllowed()){
				// Rounding lets the position match a point by exact equals. A tap that matches no
				// point does nothing and plays no sound.
				LatLng location = activity.roundLatLng(marker.getPosition());
				int arraySize = activity.mapPoints.size();
				for(int i = 0; i < arraySize; i++){
					if (location.equals(activity.mapPoints.get(i).getLatLng())) {
						activity.playButtonSound();
						if(0 == activity.mapPoints.get(i).getOwnerId()) {
							activity.onFreeMapClick(location);	// 空き領域
						} else if(activity.userId == activity.mapPoints.get(i).getOwnerId()) {
							activity.onMyPointSelected(location, activity.mapPoints.get(i));	// 自分の領域
						} else {
							activity.onEnemyPointSelected(location, activity.mapPoints.get(i));	// 他ユーザーの領域
						}
						break;
					}
				}
			}
			// Returning true marks the event as consumed, so the map's default marker behaviour
			// does not run, even when clicks are not allowed or no point matched.
			return true;
		}
}
