/*
 * Binds the map view and list view of an AddressSearchAtMapFragment layout to that fragment's
 * fields. bind looks each one up by its id in the given source, casts it to the field's type and
 * assigns it, and unbind clears the same two fields.
 */
package com.telbetra.food.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.telbetra.food.R;

public class AddressSearchAtMapFragment$$ViewBinder<T extends com.telbetra.food.view.fragment.AddressSearchAtMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baidu_mapView, "field 'baiduMapView'");
    target.baiduMapView = finder.castView(view, R.id.baidu_mapView, "field 'baiduMapView'");
    view = finder.findRequiredView(source, R.id.baidu_map_listview, "field 'baiduMapListview'");
    target.baiduMapListview = finder.castView(view, R.id.baidu_map_listview, "field 'baiduMapListview'");
  }

  @Override
  public void unbind(T target) {
    target.baiduMapView = null;
    target.baiduMapListview = null;
  }
}
