/*
 * Routes a tap on a FieldActivity map marker to the handler for that cell. The handler is chosen
 * by the cell's owner and by whether the cell is in the current move grid. Nothing happens unless
 * checkCooldown returns true.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import jp.gr.java_conf.zproject.earthgridwars.data.MapPoint;

// マーカー押下時の処理（部隊指揮）
class FieldMarkerClickListener implements GoogleMap.OnMarkerClickListener {
	final FieldActivity activity;
	FieldMarkerClickListener(FieldActivity activity){
		super();
		this.activity = activity;
	}

		// マップマーカーのクリックリスナー
		// 移動指示の格子内では、空き領地は移動先、敵の領地は移動攻撃の対象になる
		public boolean onMarkerClick(Marker marker) {
			if(activity.checkCooldown()){
				// Rounding lets equals match the marker position exactly against the stored cell
				// coordinates.
				LatLng location = activity.roundPosition(marker.getPosition());
				boolean inGrid = false;
				for(int i = 0; i < activity.gridPoints.size(); i++){
					if (location.equals(((MapPoint) activity.gridPoints.get(i)).getLatLng())) inGrid = true;
				}
				int arraySize = activity.mapPoints.size();
				for(int i = 0; i < arraySize; i++){
					MapPoint point = (MapPoint) activity.mapPoints.get(i);
					if (location.equals(point.getLatLng())) {
						activity.playButtonSound();
						// Owner id 0 marks an empty cell. An empty or enemy cell inside the grid
						// becomes a move or move attack target, and one outside it gets the plain
						// selection handler.
						if(activity.userId == point.getOwnerId()) {
							activity.onMyPointSelected(location, point);	// 自分の領地
						} else if(0 == point.getOwnerId()) {
							if (inGrid) activity.onEmptyTerritorySelected(location);	// 移動先の空き領地
							else activity.onFreePointSelected(location);	// 空き領地
						} else {
							if (inGrid) activity.onEnemyMoveSelected(location, point);	// 移動攻撃
							else activity.onEnemyPointSelected(location, point);	// 他ユーザーの領地
						}
						break;
					}
				}
			}
			// Returning true consumes the event, so the map skips its default marker behaviour.
			return true;
		}
}
