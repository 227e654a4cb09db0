/*
 * Hosts a Google Maps MapView in a full-size frame and forwards each lifecycle call to it through
 * a main-thread Handler post, so the call runs after the current callback returns. When the map is
 * ready, the fragment configures controls and gestures, restores the camera and applies window
 * insets as map padding. The camera comes from a saved position, else the initial-location
 * argument, else the last passive fix. It also decodes the frame bitmaps and sizes that the marker
 * icon tasks read. For note markers it picks a border and starts the icon chain; markers are
 * revealed with a bouncing drop.
 */
package com.zennevik.kites.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.events.WindowInsetsUpdatedEvent;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.RoundedTransformation;
import com.zennevik.kites.model.BaseNote;

import java.util.Random;

public abstract class KitesMainBaseMapFragment extends KitesMainBaseFragment {
    /**
     * Read from the INITIAL_LOCATION argument; used only when no camera position was saved.
     */
    private LatLng initialLocation;
    private Interpolator bounceInterpolator;
    private Handler handler;
    private Random random;
    /**
     * Captured in onPause so setupMap can restore the view the user left.
     */
    private CameraPosition savedCameraPosition;
    /**
     * Set by setupMap; while false, onAttach requests the map again.
     */
    public boolean mapReady;
    int placeholderSize;
    /**
     * Left offset that centres the picture inside a frame, derived in onCreate.
     */
    int iconOffset;
    protected MapView mapView;
    RoundedTransformation roundedTransformation;
    /**
     * Frame bitmaps decoded once in onCreate and read by the background icon tasks.
     */
    Bitmap starredBitmap;
    Bitmap friendBitmap;
    Bitmap sentBitmap;
    Bitmap privateBitmap;
    Bitmap publicBitmap;

    public KitesMainBaseMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bounceInterpolator = new BounceInterpolator();
        this.random = new Random();
        if(this.getArguments() != null) {
            this.initialLocation = this.getArguments().getParcelable("INITIAL_LOCATION");
        }

        this.roundedTransformation = new RoundedTransformation();
        this.placeholderSize = this.getResources().getDimensionPixelSize(ImageHelper.PlaceholderSize.SMALL.sizeRes);
        this.friendBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_blue);
        this.publicBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_purple);
        this.starredBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_green);
        this.privateBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_red);
        this.sentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_yellow);
        // Example: a 100 px wide frame and a 60 px picture give an offset of 20. Only the purple
        // frame's width is used, yet the offset is applied to every frame type.
        this.iconOffset = (this.publicBitmap.getWidth() - this.placeholderSize) / 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Sets mapView and handler before the view is added below.
        this.initMapView(new MapView(this.getActivity()), savedInstanceState);
        FrameLayout root = new FrameLayout(this.getActivity());
        // The root and the map fill the container.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(this.mapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler stays null if no map view was ever initialised; the post runs mapView.onDestroy
        // after super.onDestroy has returned.
        if(this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    KitesMainBaseMapFragment.this.mapView.onDestroy();
                }
            });
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Because of the post, the map view writes into outState after this method has returned.
        if(this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    KitesMainBaseMapFragment.this.mapView.onSaveInstanceState(outState);
                }
            });
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    KitesMainBaseMapFragment.this.mapView.onLowMemory();
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // getMap is null until the map is ready, and then there is no position to keep.
        if(this.mapView != null && this.mapView.getMap() != null) {
            this.savedCameraPosition = this.mapView.getMap().getCameraPosition();
        }

        if(this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    KitesMainBaseMapFragment.this.mapView.onPause();
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    KitesMainBaseMapFragment.this.mapView.onResume();
                }
            });
        }

    }

    public final void initMapView(MapView view, final Bundle savedInstanceState) {
        this.mapView = view;
        if(view != null) {
            // The Handler binds to the calling thread's looper; posts run in order, so
            // mapView.onCreate precedes the onResume posted later.
            this.handler = new Handler();
            this.handler.post(new Runnable() {
                public void run() {
                    KitesMainBaseMapFragment.this.mapView.onCreate(savedInstanceState);
                }
            });
            OnMapReadyCallback callback = new OnMapReadyCallback() {
                @Override
                public final void onMapReady(GoogleMap map) {
                    // A callback arriving after detachment is ignored, leaving mapReady false so
                    // onAttach can retry.
                    if(KitesMainBaseMapFragment.this.isAdded()) {
                        KitesMainBaseMapFragment.this.setupMap(map);
                    }

                }
            };
            view.getMapAsync(callback);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a reattach before the map was ready, this creates a new Handler, posts onCreate
        // without saved state and requests the map again.
        if(!this.mapReady && this.mapView != null) {
            this.initMapView(this.mapView, null);
        }

    }

    public final GoogleMap getMap() {
        return this.mapView.getMap();
    }

    public void setupMap(GoogleMap map) {
        this.mapReady = true;
        map.setMyLocationEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Precedence: a saved camera wins over the argument, which wins over the device fix. On a
        // first launch with no argument, the passive fix is used.
        if(this.savedCameraPosition != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(this.savedCameraPosition));
        } else if(this.initialLocation != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(13.0F);
            builder.target(this.initialLocation);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        } else {
            // PASSIVE_PROVIDER returns the last fix any app obtained; when it is null the camera
            // keeps its default.
            LocationManager locationManager = (LocationManager)this.getActivity().getSystemService(Context.LOCATION_SERVICE);
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if(lastKnownLocation != null) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.zoom(13.0F);
                builder.target(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
                map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
            }
        }

        // The activity must be a KitesMainActivity, or this cast throws; the insets apply once the
        // map exists.
        WindowInsetsUpdatedEvent event = ((KitesMainActivity)this.getActivity()).produceWindowInsetsUpdatedEvent();
        this.applyWindowInsets(event.left, event.top, event.right, event.bottom);
    }

    @Override
    public void applyWindowInsets(int left, int top, int right, int bottom) {
        // Insets that arrive before the map is ready are dropped here but reapplied at the end of
        // setupMap.
        if(this.mapView.getMap() != null) {
            this.mapView.getMap().setPadding(left, top, right, bottom);
        }

    }

    /**
     * Subclasses override this; the base value means FRIEND is never chosen.
     */
    public boolean isFriend(String sender) {
        return false;
    }

    public final void showNoteMarker(Marker marker, BaseNote note) {
        KitesMainBaseMapFragment$BorderType borderType;
        // Private beats sent, and sent beats friend: a private note sent by me gets PRIVATE.
        // STARRED and PRIVATE_UNREAD are never chosen here.
        if(note.isPrivate()) {
            borderType = KitesMainBaseMapFragment$BorderType.PRIVATE;
        } else if(note.isSentByMe()) {
            borderType = KitesMainBaseMapFragment$BorderType.SENT;
        } else if(this.isFriend(note.sender)) {
            borderType = KitesMainBaseMapFragment$BorderType.FRIEND;
        } else {
            borderType = KitesMainBaseMapFragment$BorderType.PUBLIC;
        }

        (new KitesMainBaseMapFragment$PlaceholderTask(this, marker, note.sender, borderType)).execute();
    }

    // Drops the marker in with a bounce after a random delay, fading it in on the way
    public final void animateMarkerIn(final Marker marker) {
        // A random delay of 0 to 699 ms staggers markers so they don't drop together.
        int startDelay = this.random.nextInt(700);
        marker.setFlat(false);
        marker.setAnchor(0.5F, 1.0F);
        // The marker stays invisible during the start delay.
        marker.setAlpha(0.0F);
        // A vertical anchor above 1 places the icon that many heights above its point, so 2.5
        // starts it 1.5 icon heights up before it bounces down to rest at 1.0.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{2.5F, 1.0F});
        animator.setInterpolator(this.bounceInterpolator);
        animator.setDuration(700L);
        animator.setStartDelay(startDelay);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float anchorY = (Float)animation.getAnimatedValue();
                marker.setAnchor(0.5F, anchorY.floatValue());
                // Alpha grows as the marker falls: anchor 2.5 gives 0, 2.0 gives about 0.67, and
                // 1.75 or lower gives 1, so the bounces stay fully opaque.
                marker.setAlpha(Math.min(1.0F, (2.5F - anchorY.floatValue()) / 0.75F));
            }
        });
    }

    /**
     * Subclasses returning false get markers shown at once, without the drop.
     */
    protected boolean isMarkerAnimationEnabled() {
        return true;
    }

    /**
     * On click, animates the camera to the last passive fix at zoom 13, and does nothing when no
     * fix is known.
     */
    public static class CenterOnLastLocationListener implements View.OnClickListener {
        final KitesMainBaseMapFragment fragment;

        public CenterOnLastLocationListener(KitesMainBaseMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            LocationManager locationManager = (LocationManager)this.fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if(lastKnownLocation != null) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.zoom(13.0F);
                builder.target(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
                this.fragment.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
            }

        }
    }
}
