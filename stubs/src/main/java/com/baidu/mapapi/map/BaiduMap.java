// Stand-in for the Baidu map SDK's BaiduMap: the state of a stand-in MapView (centre, zoom level,
// markers, one info window, listeners). There are no map tiles; markers and the info window are
// plain views placed by a Web Mercator projection of their position around the centre.
// Status changes apply at once (animateMapStatus does not animate).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	static final float MAX_ZOOM = 19f;
	static final float MIN_ZOOM = 3f;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;
	private MyLocationConfiguration myLocationConfiguration;
	private boolean myLocationEnabled;
	LatLng center = new LatLng(39.914935D, 116.403119D);
	float zoom = 12f;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.myLocationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		if (update.zoom != null) {
			zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
		}
		if (update.target != null) {
			center = update.target;
		}
		view.relayoutOverlays();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public final Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		if (overlay instanceof Marker) {
			markers.add((Marker) overlay);
			view.addMarkerView((Marker) overlay);
		}
		return overlay;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		this.infoWindow = window;
		view.showInfoWindowView(window);
	}

	public void hideInfoWindow() {
		this.infoWindow = null;
		view.showInfoWindowView(null);
	}

	/** Removes every marker and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
		view.removeOverlayViews();
	}

	// Web Mercator: a world of 256 * 2^zoom pixels.
	private double worldSize() {
		return 256.0D * Math.pow(2.0D, zoom);
	}

	private double[] project(LatLng p) {
		double size = worldSize();
		double x = (p.longitude + 180.0D) / 360.0D * size;
		double sin = Math.sin(Math.toRadians(p.latitude));
		sin = Math.max(-0.9999D, Math.min(0.9999D, sin));
		double y = (0.5D - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
		return new double[] { x, y };
	}

	/** The centre's position in the world's pixels. */
	double[] centreInWorld() {
		return project(center);
	}

	/** Where a point is in a view of the given size centred on the map's centre. */
	Point toScreen(LatLng p, int width, int height) {
		double[] c = project(center);
		double[] q = project(p);
		double x = Math.max(-1e6D, Math.min(1e6D, q[0] - c[0] + width / 2.0D));
		double y = Math.max(-1e6D, Math.min(1e6D, q[1] - c[1] + height / 2.0D));
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	/** The point shown at a place of a view of the given size. */
	LatLng fromScreen(float x, float y, int width, int height) {
		double size = worldSize();
		double[] c = project(center);
		double wx = c[0] + x - width / 2.0D;
		double wy = c[1] + y - height / 2.0D;
		double lng = wx / size * 360.0D - 180.0D;
		double n = Math.PI - 2 * Math.PI * wy / size;
		double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(lat, lng);
	}

	/** Moves the centre by a drag of (dx, dy) pixels. */
	void panBy(float dx, float dy, int width, int height) {
		center = fromScreen(width / 2.0f - dx, height / 2.0f - dy, width, height);
		view.relayoutOverlays();
	}
}
