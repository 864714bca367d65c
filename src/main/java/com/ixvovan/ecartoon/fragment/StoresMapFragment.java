/*
 * Shows a Baidu map with one labelled marker per store that has coordinates, and opens a store's
 * detail screen when its marker is tapped. setData should run before the view is first created,
 * since initView draws markers only when items is already set. With stores, the map centres on the
 * first one. With an empty list, it runs a POI search for the app's current city and centres on
 * the first hit. The MapView follows the fragment's pause, resume and destroy, and onDestroy also
 * releases the search and the marker bitmaps.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.StoreDetailActivity;
import com.ixvovan.ecartoon.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

public class StoresMapFragment extends BaseFragment {
	private MapView mMapView = null;
	private BaiduMap mMapController = null;
	/**
	 * Markers added by initOverlay. It is only ever appended to, and clearOverlay does not empty
	 * it.
	 */
	private ArrayList<Marker> mMarkers = new ArrayList<Marker>();
	/**
	 * Stores with nonzero coordinates, set by setData; null until setData is called.
	 */
	private ArrayList<StoreBean.StoreItem> items;
	private PoiSearch mPoiSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(mView == null)
		{
			mView = mInflater.inflate(R.layout.activity_overlay,null);
			initView();
		}
		return mView;
	}

	private void initView()
	{
		mMapView = (MapView)mView.findViewById(R.id.bmapView);
		//获取地图控制器
		mMapController = mMapView.getMap();
		// Zoom level 14 is applied before any centring done by initOverlay.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		//设置地图状态
		mMapController.setMapStatus(msu);

		if (items != null)
		{
			initOverlay();
		}

	}
	
	/**
	 * 在地图中动态的添加点坐标
	 */
	private List<BitmapDescriptor> bdList = new ArrayList<BitmapDescriptor>();
	/**
	 * Each marker icon is a rendered item_overlay view labelled with the store name. Its bitmap
	 * goes into bdList so onDestroy can recycle it.
	 */
	public void initOverlay() {
		for (StoreBean.StoreItem store : items)
		{
			// A coordinate of exactly 0 on either axis is treated as no location. setData already
			// drops such stores, so this repeats its filter.
			if(store.latitude != 0 && store.longitude !=0) {
				LatLng latLng = new LatLng(store.latitude, store.longitude);
				View view = LayoutInflater.from(act).inflate(R.layout.item_overlay, null);
				TextView textView = (TextView) view.findViewById(R.id.tv_name);
				textView.setText(store.name);
				BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
				bdList.add(descriptor);
				OverlayOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(9).title(store.name).draggable(true);
				Marker marker = (Marker) mMapController.addOverlay(markerOptions);
				mMarkers.add(marker);
			}

		}

		// Centres on the first kept store rather than fitting all markers in view.
		if(items != null && items.size() > 0)
		{
			StoreBean.StoreItem item = items.get(0);
			MapStatusUpdate update = MapStatusUpdateFactory
					.newLatLng(new LatLng(item.latitude,item.longitude));
			mMapController.setMapStatus(update);
		}
		else
		{
			// 初始化搜索模块，注册事件监听；上一次的搜索先释放
			if (mPoiSearch != null) {
				mPoiSearch.destroy();
			}
			// The city name is used as both the city and the keyword, with up to 20 results per
			// page.
			mPoiSearch = PoiSearch.newInstance();
			mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
				public void onGetPoiResult(PoiResult result) {
					// A null result or no match leaves the map where it is.
					if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
						return;
					}
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						// Centres on the first POI of the result.
						MapStatusUpdate update = MapStatusUpdateFactory
								.newLatLng(result.getAllPoi().get(0).location);
						mMapController.setMapStatus(update);
					} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
						//当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
						String strInfo = "在";
						// Appends each suggested city followed by a comma, so the text reads 在,
						// then the city list with a trailing comma, then 找到结果.
						for (CityInfo cityInfo : result.getSuggestCityList()) {
							strInfo += cityInfo.city;
							strInfo += ",";
						}
						strInfo += "找到结果";
						Toast.makeText(act, strInfo, Toast.LENGTH_LONG).show();
					}
				}

				public void onGetPoiDetailResult(PoiDetailResult result) {}

				@Override
				public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

				}
			});

			// 使用PoiCitySearchOption 发起POI城市内检索请求
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(MyApp.getInstance().getCity())
									.keyword(MyApp.getInstance().getCity())
									.pageCapacity(20));
		}


		//Marker 点击事件
		mMapController.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				// With exactly one store, tapping its marker opens no detail screen.
				if(items.size() == 1)
				{
					return false;
				}

				StoreBean.StoreItem data = null;

				// Matches the marker title against store names, so when two stores share a name
				// the first one in the list is opened.
				for( StoreBean.StoreItem store : items)
				{
					if(store.name.equals(marker.getTitle()))
					{
						data = store;
						break;
					}
				}

				if(data != null)
				{
					Intent it = new Intent();
					it.setClass(act, StoreDetailActivity.class);
					it.putExtra("data", data);
					act.startActivity(it);
				}


				return false;
			}
		});


		
	}

	//清除所有Overlay
	public void clearOverlay(View view) {
		// Removes every overlay from the map, including all markers.
		mMapController.clear();
	}

	//重新添加Overlay
	public void resetOverlay(View view) {
		// Redraws from items. initOverlay also registers the marker listener again and, for an
		// empty list, repeats the city search.
		clearOverlay(null);
		initOverlay();
	}
	
	@Override
	public void onPause() {
		// mMapView is null until the view has been created, so the map lifecycle call is skipped
		// before then.
		if(mMapView != null)
		{
			mMapView.onPause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		if(mMapView != null)
		{
			mMapView.onResume();
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		if(mMapView != null)
		{
			// The map view is destroyed before the marker bitmaps are recycled below.
			mMapView.onDestroy();
		}
		if(mPoiSearch != null)
		{
			mPoiSearch.destroy();
		}
		super.onDestroy();
		for(BitmapDescriptor item : bdList)
		{
			item.recycle();
		}
	}

	public void setData(List<StoreBean.StoreItem> list)
	{
		// Replaces any previous list with a new filtered copy. Nothing is redrawn until
		// initOverlay or resetOverlay runs.
		items = new ArrayList<StoreBean.StoreItem>();
		for(StoreBean.StoreItem data : list)
		{
			if(data.latitude != 0 && data.longitude !=0)
			{
				items.add(data);
			}
		}
	}
}
