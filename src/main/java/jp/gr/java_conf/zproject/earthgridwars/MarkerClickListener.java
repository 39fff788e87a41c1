package jp.gr.java_conf.zproject.earthgridwars;

import com.google.android.gms.maps.model.LatLng;

// マーカー押下時の処理
class MarkerClickListener implements com.google.android.gms.maps.e {
	final AroundActivity activity;
	MarkerClickListener(AroundActivity activity){
		super();
		this.activity = activity;
	}

		// マップマーカーのクリックリスナー
		// マーカーをクリックしたときに呼ばれる
		public boolean a(com.google.android.gms.maps.model.i marker) {
			if(activity.isMarkerClickable()){
				LatLng location = activity.getMarkerPosition(marker.a());
				int arraySize = activity.areaList.size();
				for(int i = 0; i < arraySize; i++){
					if (location.equals(activity.areaList.get(i).getLatLng())) {
						activity.prepareAreaDialog();
						if(0 == activity.areaList.get(i).getOwnerId()) {
							activity.showEmptyAreaDialog(location);	// 空き領域
						} else if(activity.playerId == activity.areaList.get(i).getOwnerId()) {
							activity.showOwnAreaDialog(location, activity.areaList.get(i));	// 自分の領域
						} else {
							activity.showEnemyAreaDialog(location, activity.areaList.get(i));	// 他ユーザーの領域
						}
						break;
					}
				}
			}
			return true;
		}
}
