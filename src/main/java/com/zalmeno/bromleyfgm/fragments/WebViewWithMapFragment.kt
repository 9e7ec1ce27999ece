/*
 * Shows an asset HTML page, named by the "link" argument, above a MapView marking one fixed
 * coordinate pair. The MapView needs its host to forward lifecycle calls, so each fragment
 * callback passes on to it. Its saved state travels in a nested bundle under MAPVIEW_BUNDLE_KEY,
 * written in onSaveInstanceState and read back in initGoogleMap. Once ready, the map gets a marker
 * and a camera move, and a tap opens driving directions.
 */
package com.zalmeno.bromleyfgm.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zalmeno.bromleyfgm.R

class WebViewWithMapFragment : Fragment(), OnMapReadyCallback {
    /**
     * Used exactly as written as a plain bundle key; saving and restoring must use the same
     * string.
     */
    private val MAPVIEW_BUNDLE_KEY = "@string/google_maps_key"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view_with_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = requireView().findViewById<WebView>(R.id.mapWebView)
        webView?.settings?.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.mapWebView)?.settings?.defaultTextEncodingName = "utf-8"
        // A missing "link" argument puts the text "null" into the asset path.
        requireView().findViewById<WebView>(R.id.mapWebView)?.loadUrl("file:///android_asset/${arguments?.getString("link")}")

        initGoogleMap(savedInstanceState)
    }

    private fun initGoogleMap(savedInstanceState: Bundle?) {
        var mapViewBundle: Bundle? = null
        // On first creation there is no saved state, so the map starts from a null bundle.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        }
        // onCreate must reach the MapView before getMapAsync and the forwarded onStart and
        // onResume.
        requireView().findViewById<MapView>(R.id.map)?.onCreate(mapViewBundle)
        requireView().findViewById<MapView>(R.id.map)?.getMapAsync(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already under the key, else attaches a new one before the map fills it.
        var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }

        // A fragment on the back stack has no view, and so no map state to save.
        view?.findViewById<MapView>(R.id.map)?.onSaveInstanceState(mapViewBundle)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.map).onResume()
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView>(R.id.map).onStart()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.map).onPause()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView>(R.id.map).onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<MapView>(R.id.map).onDestroy()
    }

    /**
     * Marker, camera target and directions destination all use the same coordinates; zoom 5f gives
     * a wide regional view.
     */
    override fun onMapReady(map: GoogleMap) {
        map.addMarker(MarkerOptions()
            .position(LatLng(51.403889, 0.020365))
            .title("Location"))
        map.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=51.403889,0.020365&travelmode=driving"))
                // With no app handling ACTION_VIEW for this URL, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent)
            }
        })
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.403889, 0.020365), 5f))
    }
}
