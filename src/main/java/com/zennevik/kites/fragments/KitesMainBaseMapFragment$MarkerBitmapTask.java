/*
 * Builds a map-marker icon off the main thread and sets it on the marker on the main thread. A
 * subclass's loadBitmap supplies the picture, which is drawn under the frame bitmap chosen by
 * border type. The marker is held only weakly. Before loading, before drawing and before applying,
 * the task checks that it is not cancelled, that the fragment is still added and that the marker
 * is still reachable. After the icon is set, a marker that is still flat is revealed, either with
 * the fragment's drop animation or at once.
 */
package com.zennevik.kites.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

abstract class KitesMainBaseMapFragment$MarkerBitmapTask extends AsyncTask<Object, Void, BitmapDescriptor> {
    final KitesMainBaseMapFragment fragment;
    protected WeakReference<Marker> markerRef;
    protected String sender;
    protected KitesMainBaseMapFragment$BorderType borderType;
    protected int index;

    KitesMainBaseMapFragment$MarkerBitmapTask(KitesMainBaseMapFragment fragment, Marker marker, String sender, KitesMainBaseMapFragment$BorderType borderType, int index) {
        this.fragment = fragment;
        this.markerRef = new WeakReference(marker);
        this.sender = sender;
        this.borderType = borderType;
        this.index = index;
    }

    // Runs on the shared pool while it has spare threads, otherwise queues on the serial executor
    public final void execute() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor)AsyncTask.THREAD_POOL_EXECUTOR;
        // One pool thread is kept spare: with a maximum of 5 threads, the pool is used only while
        // fewer than 4 exist, and otherwise the task queues behind other serially executed tasks.
        if(executor.getPoolSize() < executor.getMaximumPoolSize() - 1) {
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            this.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        }

    }

    // Draws the loaded picture inside the frame bitmap that matches the border type
    private BitmapDescriptor buildIcon() {
        BitmapDescriptor descriptor = null;

        try {
            Bitmap frame = null;
            // PRIVATE and PRIVATE_UNREAD fall through to the same frame; a null border type throws
            // inside the switch, which the catch below turns into a null descriptor.
            switch(this.borderType) {
                case FRIEND:
                    frame = fragment.friendBitmap;
                    break;
                case PUBLIC:
                    frame = fragment.publicBitmap;
                    break;
                case PRIVATE:
                case PRIVATE_UNREAD:
                    frame = fragment.privateBitmap;
                    break;
                case STARRED:
                    frame = fragment.starredBitmap;
                    break;
                case SENT:
                    frame = fragment.sentBitmap;
            }

            // The checks are repeated after loadBitmap because the load can block on the network,
            // and a marker removed meanwhile should get no drawing work.
            if(frame != null && !this.isCancelled() && !this.isStale()) {
                Bitmap picture = this.loadBitmap();
                if(picture != null && !this.isCancelled() && !this.isStale()) {
                    // The icon takes the frame's size; the picture is drawn first at iconOffset on
                    // both axes and the frame is then painted over it.
                    Bitmap icon = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), frame.getConfig());
                    Canvas canvas = new Canvas(icon);
                    canvas.drawBitmap(picture, fragment.iconOffset, fragment.iconOffset, null);
                    canvas.drawBitmap(frame, 0.0F, 0.0F, null);
                    descriptor = BitmapDescriptorFactory.fromBitmap(icon);
                }
            }
        } catch (Exception e) {
            // Any failure, including an IOException from loadBitmap, yields a null descriptor
            // instead of failing the task.
            LoggingHelper.logException(e);
        }

        return descriptor;
    }

    private boolean isStale() {
        // Stale means the fragment has left its activity or the marker has been garbage-collected.
        return !this.fragment.isAdded() || this.markerRef.get() == null;
    }

    public abstract Bitmap loadBitmap() throws IOException;

    @Override
    protected BitmapDescriptor doInBackground(Object... params) {
        return this.buildIcon();
    }

    @Override
    protected void onPostExecute(BitmapDescriptor descriptor) {
        this.applyIcon(descriptor);
    }

    /**
     * Runs on the main thread; a null descriptor keeps the marker's current icon but still allows
     * the reveal below.
     */
    protected void applyIcon(BitmapDescriptor descriptor) {
        if(!this.isCancelled() && !this.isStale()) {
            Marker marker = this.markerRef.get();
            if(marker != null) {
                if(descriptor != null) {
                    marker.setIcon(descriptor);
                }

                // A flat marker counts as not yet shown; both branches clear the flat flag, so a
                // later task for the same marker skips the reveal.
                if(marker.isFlat()) {
                    if(fragment.isMarkerAnimationEnabled()) {
                        fragment.animateMarkerIn(marker);
                    } else {
                        marker.setFlat(false);
                        marker.setAlpha(1.0F);
                        marker.setVisible(true);
                    }
                }
            }

        }
    }
}
