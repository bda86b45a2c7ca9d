/*
 * Exercises navigation between GST_v_Start, the category menu and the exit screen, plus the menu's
 * banner and native ad and the exit screen's app grid. Each activity is built under Robolectric.
 * The grid tests write a JSON tree to a temporary file and name it in the firebase.database.file
 * system property, which tearDown clears. Started intents are read one at a time from each
 * activity's shadow, so assertions follow the order of the clicks.
 */
package com.taldevik.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Only the New Release and More Apps nodes should reach the grid, so the Other node's app must
     * not show.
     */
    private static final String TREE = "{'root': {'Prozone Technology': {"
            + "'New Release': {'b': {'appName': 'Beta', 'appURL': 'https://example.com/beta'},"
            + " 'a': {'appName': 'Alpha', 'appURL': 'https://example.com/alpha'}},"
            + "'More Apps': {'x': {'appName': 'Gamma', 'appURL': 'https://example.com/gamma'}},"
            + "'Other': {'y': {'appName': 'Hidden', 'appURL': 'https://example.com/hidden'}}}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Without this, the property would carry one test's file into the next.
        System.clearProperty("firebase.database.file");
    }

    /**
     * Pops the oldest started intent not yet read. Each call consumes one, so calls must follow
     * the order of the clicks.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensMenuAndBackOpensExitScreen() {
        GST_v_Start start = Robolectric.buildActivity(GST_v_Start.class).setup().get();
        start.findViewById(R.id.start).performClick();
        assertEquals(GST_v_Catagory_page.class.getName(), nextStarted(start));
        start.onBackPressed();
        assertEquals(GST_v_ExitActivity.class.getName(), nextStarted(start));
    }

    @Test
    public void menuButtonsOpenTheirScreensAndBackOpensStart() {
        GST_v_Catagory_page menu = Robolectric.buildActivity(GST_v_Catagory_page.class).setup().get();
        // The banner is expected as the container's first child.
        assertTrue(((ViewGroup) menu.findViewById(R.id.fbbannertone)).getChildAt(0) instanceof AdView);
        int[] buttons = {R.id.simple_cal, R.id.voice_cal, R.id.gst_A};
        Class<?>[] screens = {GST_v_simple_calculator.class, GST_v_MainActivity.class, GST_v_GST.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click queues an intent that is read right away, so the next button's intent
            // comes next in line.
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(menu));
        }
        menu.onBackPressed();
        // Back goes to the start screen and also finishes the menu.
        assertEquals(GST_v_Start.class.getName(), nextStarted(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuNativeAdIsFilledOnlineAndGoneOffline() {
        GST_v_Catagory_page menu = Robolectric.buildActivity(GST_v_Catagory_page.class).setup().get();
        View container = menu.findViewById(R.id.start_native_ad_container_start);
        assertEquals(View.VISIBLE, container.getVisibility());
        // These are the fixed texts of the NativeAd class in use here, which shows the ad was
        // loaded and bound to the layout.
        assertEquals("Ad title", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Ad body", ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertTrue(((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);

        ConnectivityManager connectivity =
                (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the menu built next must hide its ad container and leave it with
        // no children.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu = Robolectric.buildActivity(GST_v_Catagory_page.class).setup().get();
        container = menu.findViewById(R.id.start_native_ad_container_start);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, ((ViewGroup) container).getChildCount());
    }

    @Test
    public void exitGridShowsTheTreesAppsAndATapOpensOne() throws Exception {
        File tree = folder.newFile("tree.json");
        // The single quotes are swapped for double quotes so the tree is valid JSON.
        Files.write(tree.toPath(), TREE.replace('\'', '"').getBytes("UTF-8"));
        System.setProperty("firebase.database.file", tree.getPath());
        GST_v_ExitActivity exit = Robolectric.buildActivity(GST_v_ExitActivity.class).setup().get();

        RecyclerView grid = exit.findViewById(R.id.recyclerView);
        // With three apps and four columns, all rows are laid out, so child indexes match list
        // positions.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appName)).getText().toString());
        }
        // New Release's children come in key order, a before b, so Alpha precedes Beta. More Apps'
        // Gamma follows, and Other's Hidden is left out.
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), names);

        // Child 1 is Beta, so the view intent must carry Beta's appURL.
        grid.getChildAt(1).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/beta", view.getDataString());
    }

    @Test
    public void exitGridStaysEmptyWhenTheDatabaseCantBeRead() {
        // The file does not exist, so reading fails, the listener is cancelled, and the adapter
        // keeps an empty list.
        System.setProperty("firebase.database.file", new File(folder.getRoot(), "missing.json").getPath());
        GST_v_ExitActivity exit = Robolectric.buildActivity(GST_v_ExitActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) exit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void exitBackOpensDialogWhoseNoOpensStoreThenSecondBackOpensStart() {
        GST_v_ExitActivity exit = Robolectric.buildActivity(GST_v_ExitActivity.class).setup().get();
        exit.onBackPressed();
        // The first back press opens a dialog instead of leaving, and the dialog carries a native
        // ad filled with the placeholder title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View adContainer = dialog.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertEquals("Ad title", ((TextView) adContainer.findViewById(R.id.native_ad_title)).getText().toString());

        // No closes the dialog and opens the developer's store page, and the activity stays open.
        dialog.findViewById(R.id.tvNo).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertFalse(exit.isFinishing());

        // With the dialog gone, back starts GST_v_Start and finishes the exit screen.
        exit.onBackPressed();
        assertEquals(GST_v_Start.class.getName(), nextStarted(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitDialogYesFinishesAndEndsTheProcess() {
        GST_v_ExitActivity exit = Robolectric.buildActivity(GST_v_ExitActivity.class).setup().get();
        exit.onBackPressed();
        final int[] status = {-1};
        // SecurityManager is deprecated for removal, hence the suppressed warning. This one allows
        // every permission but refuses System.exit, recording its status and throwing so the test
        // JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
            // Reached only if clicking Yes never calls System.exit.
            fail("the process should have been ended");
        } catch (SecurityException expected) {
            // status[0] holds the code passed to System.exit, which is expected to be 0.
            assertEquals(0, status[0]);
        } finally {
            // Removing the manager in finally keeps later tests from having exit refused.
            System.setSecurityManager(null);
        }
        // The SecurityException left the click handler at System.exit, so finishing must have
        // started before that call.
        assertTrue(exit.isFinishing());
    }
}
