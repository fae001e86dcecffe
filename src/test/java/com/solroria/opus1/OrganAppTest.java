/*
 * Robolectric tests for the organ app. Each test builds screens and feeds them intents, touches,
 * menu picks and activity results. It then checks the views, toasts, dialogs, log lines and
 * intents that result. Most tests start through Start.launch and Start.runStartedForResult, which
 * runs soundfont extraction; launchExtracted skips extraction by creating the soundfont file
 * first. The stub Synthesizer and InAppBillingService record in static fields what the app asked
 * of them, and tests that need a known starting point clear or fill those fields themselves.
 */
package com.solroria.opus1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.hardware.usb.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.android.vending.billing.InAppBillingService;
import com.solroria.extract.ExtractionActivity;
import com.solroria.opus1.base.R;
import com.solroria.synth.*;
import com.solroria.util.*;
import com.solroria.util.app.AppMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import scala.runtime.BoxedUnit;

@RunWith(RobolectricTestRunner.class)
public class OrganAppTest {

    /**
     * Header chunk of a Standard MIDI File, tagged MThd. The app accepts it as a MIDI file, and
     * the play test expects these exact bytes to reach Synthesizer.play.
     */
    private static final byte[] song = "MThd\0\0\0\6\0\0\0\1\0\140".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the bytes to a cache file of that name, replacing any earlier content, and returns
     * its file Uri for use in intents.
     */
    private Uri file(String name, byte[] content) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content);
        return Uri.fromFile(file);
    }

    /** The organ screen launched with the intent, its soundfont extracted before. */
    private ActivityController<OrganActivityFree> launchExtracted(Intent intent) throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Creating the folder and an empty organ.sf2 lets the app find a soundfont without
        // extraction; mkdirs returns false when the folder already exists, so this helper works
        // only once per test on fresh storage.
        assertTrue(Soundfonts.getLocation(app).mkdirs() && new File(Soundfonts.getLocation(app), "organ.sf2").createNewFile());
        // Tests that use this helper read the organ and player fragments right after setup,
        // without running any activity started for a result.
        return Robolectric.buildActivity(OrganActivityFree.class, intent).setup();
    }

    private static View view(Activity activity, int fragment, int child) {
        // The fragment's root view must be a ViewGroup, and a missing fragment throws
        // NullPointerException. In the player fragment child 0 is the play button and child 1 the
        // file name text; in the instrument fragment child 1 is a key.
        return ((ViewGroup) ((OrganBaseActivity) activity).getSupportFragmentManager().findFragmentById(fragment).getView()).getChildAt(child);
    }

    private static long logged(String prefix) {
        // Counts the messages logged under the Organ tag that start with the prefix; tests compare
        // counts before and after a step, since earlier steps may have logged the same text.
        return ShadowLog.getLogsForTag("Organ").stream().filter(item -> item.msg.startsWith(prefix)).count();
    }

    private static String dialogMessage() {
        // Reads the most recently shown AlertDialog, so it must follow the step that shows the
        // dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void appStartRegistersIconsAndBilling() {
        // Both hold as soon as the app starts, before any activity is built, and terminating the
        // app must disconnect billing.
        assertEquals(R.drawable.ic_music_note_24dp_dark, MimeIcons.get("audio/midi"));
        assertTrue(InAppBillingService.connected);
        app.onTerminate();
        assertFalse(InAppBillingService.connected);
    }

    @Test
    public void organScreenReadyAfterExtraction() throws Exception {
        // The background preference names a drawable by its resource name; the check below expects
        // the content view background to be built from R.drawable.ic_info.
        app.getSharedPreferences("instrument", 0).edit().putString("background", "ic_info").commit();
        ActivityController<OrganBaseActivity> organ = Start.launch(true);
        OrganBaseActivity activity = organ.get();
        // Until extraction returns, the instrument fragment is not added.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.instrument_fragment));
        // Extraction succeeds here with RESULT_OK, and after it the toolbar, the background and
        // both fragments exist.
        assertEquals(Activity.RESULT_OK, shadowOf(Start.runStartedForResult(organ)).getResultCode());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(R.drawable.ic_info, shadowOf(activity.findViewById(android.R.id.content).getBackground()).getCreatedFromResId());
        assertTrue(view(activity, R.id.instrument_fragment, 0) != null && view(activity, R.id.midi_player_fragment, 0) != null);
        // By default the screen may sleep and the player is shown; the settings test flips both.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.midi_player_fragment).getVisibility());
    }

    @Test
    public void storagePermissionRequestedThenStartGoesOn() throws Exception {
        ActivityController<OrganBaseActivity> organ = Start.launch(false);
        // Without the permission, launch asks for it.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(organ.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Takes the one activity that launch started for a result; the next line proves there was
        // no other, so the check after resume sees only what the resume started.
        shadowOf(organ.get()).getNextStartedActivityForResult();
        assertNull(shadowOf(organ.get()).getNextStartedActivityForResult());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming with the permission now granted makes the screen start extraction.
        organ.pause().resume();
        assertEquals(ExtractionActivity.class.getName(), shadowOf(organ.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void extractionCancelDoesNothingAndErrorCloses() throws Exception {
        ActivityController<OrganBaseActivity> organ = Start.launch(true);
        // peek leaves the started intent queued, so runStartedForResult below can still run it; a
        // cancelled result must neither finish the screen nor show a toast.
        shadowOf(organ.get()).receiveResult(shadowOf(organ.get()).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(organ.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // a file where the soundfont folder belongs makes the copy fail
        assertTrue(Soundfonts.getLocation(app).createNewFile());
        // With a file in its place, extraction cannot create the folder and returns
        // RESULT_FIRST_USER, and the screen then toasts the folder path and finishes.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(Start.runStartedForResult(organ)).getResultCode());
        assertEquals("No soundfont found in " + Soundfonts.getLocation(app), ShadowToast.getTextOfLatestToast());
        assertTrue(organ.get().isFinishing());
    }

    @Test
    public void oldDataDeletedOnceItsNewCopyExists() throws Exception {
        // Old data sits in an Organ folder on external storage, holding a Recordings subfolder and
        // the soundfont.
        File oldFolder = new File(Environment.getExternalStorageDirectory(), "Organ"), oldSoundfont = new File(oldFolder, "organ.sf2");
        assertTrue(new File(oldFolder, "Recordings").mkdirs() && oldSoundfont.createNewFile());
        ActivityController<OrganBaseActivity> organ = Start.launch(true);
        // At launch the old Recordings folder is removed, but the old soundfont stays until
        // extraction has made its new copy.
        assertTrue(oldSoundfont.exists());
        assertFalse(new File(oldFolder, "Recordings").exists());
        Start.runStartedForResult(organ);
        // Once extraction returns, the whole old folder is gone.
        assertFalse(oldFolder.exists());
    }

    @Test
    public void midiFileOpenedAtLaunchOrAsNewIntentAndOtherFilesRefused() throws Exception {
        ActivityController<OrganActivityFree> organ = launchExtracted(new Intent(Intent.ACTION_VIEW, file("song.mid", song)));
        // The player shows the name of the opened file.
        assertEquals("song.mid", ((TextView) view(organ.get(), R.id.midi_player_fragment, 1)).getText().toString());
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/midi");
        // The intent claims audio/midi but its clip data points to a text file, and the app
        // refuses it with a toast instead of going by the declared type.
        send.setClipData(ClipData.newRawUri(null, file("notes.txt", "notes".getBytes())));
        // Pause, new intent, resume follows how Android hands a new intent to a running activity.
        organ.pause().newIntent(send).resume();
        assertEquals("Not a MIDI file", ShadowToast.getTextOfLatestToast());
        // A stream extra with no type set is also read, and the .midi name is accepted.
        organ.pause().newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, file("b.midi", song))).resume();
        assertEquals("b.midi", ((TextView) view(organ.get(), R.id.midi_player_fragment, 1)).getText().toString());
    }

    @Test
    public void playerPlaysAndStopsAndTouchedKeySounds() throws Exception {
        OrganActivityFree organ = launchExtracted(new Intent(Intent.ACTION_VIEW, file("song.mid", song))).get();
        Button play = (Button) view(organ, R.id.midi_player_fragment, 0);
        // The play button toggles: the first click plays the loaded bytes and the second stops
        // them.
        play.performClick();
        assertArrayEquals(song, Synthesizer.playing);
        play.performClick();
        assertNull(Synthesizer.playing);
        View key = view(organ, R.id.instrument_fragment, 1);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, and only
        // the action matters here; this key sounds note 61 while held and releases it on
        // ACTION_UP.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Collections.singleton(61), Synthesizer.notes);
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Synthesizer.notes.isEmpty());
        // The synthesizer loaded the soundfont file that launchExtracted created.
        assertEquals(new File(Soundfonts.getLocation(app), "organ.sf2"), Synthesizer.soundfont);
    }

    private static Intent select(OrganBaseActivity activity, int item) {
        // Fails the test unless the activity handles the item. It returns the activity the item
        // started, or null when the item only shows a dialog.
        assertTrue(activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item)));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuItemsDoTheirActions() throws Exception {
        OrganBaseActivity activity = Start.launch(false).get();
        // Clears what launch started, so each select below sees only the intent of its own item.
        shadowOf(activity).clearNextStartedActivities();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Without the Play Store package installed, the more-apps item is hidden.
        assertNull(menu.findItem(AppMenu.instance.moreApps));
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        // The menu is rebuilt only after invalidation and an idle main looper, which makes
        // more-apps appear for the select near the end.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreferencesFree.class.getName(), select(activity, AppMenu.instance.settings).getComponent().getClassName());
        // Feedback starts an intent whose text extra is empty.
        assertEquals("", select(activity, AppMenu.instance.feedback).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Opus1BillingActivity.class.getName(), select(activity, AppMenu.instance.inAppBilling).getComponent().getClassName());
        // Go pro starts nothing; it adds a GoProDialogFragment tagged goPro, which is found once
        // the pending transactions run.
        assertNull(select(activity, AppMenu.instance.goPro));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("goPro") instanceof GoProDialogFragment);
        assertEquals("market://search?q=pub:Solroria", select(activity, AppMenu.instance.moreApps).getDataString());
        // About shows a dialog with the version instead of starting an activity.
        assertNull(select(activity, AppMenu.instance.about));
        assertEquals("Version 1.0", dialogMessage());
        // An unknown item id is left unhandled.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(99)));
    }

    @Test
    public void settingsSwitchesSavedAndAppliedOnReturn() throws Exception {
        ActivityController<OrganBaseActivity> organ = Start.launch(false);
        // The settings screen is a separate activity, and the organ screen picks up its saved
        // values on its next resume.
        PreferencesFree settings = Robolectric.buildActivity(PreferencesFree.class).setup().get();
        ListView list = settings.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        // Clicking the first two preferences turns on their switches, which the checks below see
        // as keep-screen-on and a hidden player.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        organ.pause().resume();
        assertNotEquals(0, organ.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.GONE, organ.get().findViewById(R.id.midi_player_fragment).getVisibility());
    }

    @Test
    public void goProDialogShowsMessageAndOpensProAppPage() throws Exception {
        OrganBaseActivity activity = Start.launch(false).get();
        shadowOf(activity).clearNextStartedActivities();
        // With no arguments, the dialog shows the default pro-only message.
        new GoProDialogFragment().show(activity.getSupportFragmentManager(), null);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("This is available in the pro version only.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The start from the positive button is recorded only after the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.solroria.opus1.pro", shadowOf(activity).getNextStartedActivity().getDataString());
        GoProDialogFragment withMessage = new GoProDialogFragment();
        withMessage.setArguments(new Bundle());
        // A message resource id put under the ArgumentKeys key replaces the default message.
        withMessage.getArguments().putInt(ArgumentKeys.getMessageResourceIdKey(), R.string.InAppBilling);
        withMessage.show(activity.getSupportFragmentManager(), null);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("In-app purchases", dialogMessage());
    }

    @Test
    public void billingScreenListsProductsAndPurchaseIsNotPaid() {
        Opus1BillingActivity billing = Robolectric.buildActivity(Opus1BillingActivity.class).setup().get();
        // The product list is the first child of the content view, and its first item joins a
        // title and a description with a newline.
        ListView list = (ListView) ((ViewGroup) billing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, list.getCount());
        assertEquals("USB MIDI\nPlay from a USB MIDI keyboard", list.getItemAtPosition(0));
        // The billing stub answers every purchase as not paid, so the screen toasts that.
        shadowOf(list).performItemClick(1);
        assertEquals("Purchase not paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPurchasesRecheckedOnResumeKeepAdsAndNoUsbMidi() throws Exception {
        // An owned no_ads purchase whose signature does not verify, so the app must keep treating
        // it as unpaid.
        InAppBillingService.purchases.add(new String[]{"{\"productId\":\"opus1.no_ads\"}", "c2lnbmF0dXJl"});
        ActivityController<OrganBaseActivity> organ = Start.launch(true);
        // Each resume checks the purchases again and adds one more log line.
        long checks = logged("Purchase not verified");
        organ.pause().resume();
        assertEquals(checks + 1, logged("Purchase not verified"));
        Start.runStartedForResult(organ);
        // Purchases is a static list in the stub, cleared here so that later tests start with
        // none.
        InAppBillingService.purchases.clear();
        assertTrue(organ.get().allowAds());
        assertFalse(organ.get().isUsbMidiEnabled());
        // With USB MIDI not bought, the app logs that it skips attached devices and starts no
        // synth service.
        assertTrue(logged("Will not check for attached usb devices") > 0);
        assertNull(shadowOf(organ.get()).getNextStartedService());
    }

    private static UsbDevice device(String name, int audioSubclass) {
        // One configuration holding one audio class interface, whose subclass the caller picks.
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 100);
        configuration.setInterfaces(new UsbInterface[]{new UsbInterface(0, 0, "audio", UsbConstants.USB_CLASS_AUDIO, audioSubclass, 0)});
        // Builds the device through the platform builder, with a serial reader that returns 1.
        return new UsbDevice.Builder(name, 1, 2, 0, 0, 0, "maker", "product", "1", new UsbConfiguration[]{configuration},
                null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "1";
            }
        });
    }

    @Test
    public void usbServiceHandsOnlyMidiDevicesToSynthesizer() {
        // Under the USB audio class, subclass 3 is MIDI streaming and subclass 1 is audio control,
        // so only the first device is a MIDI keyboard.
        UsbDevice keyboard = device("/dev/bus/usb/001/002", 3), speaker = device("/dev/bus/usb/001/003", 1);
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(keyboard, true);
        shadowOf(usb).addOrUpdateUsbDevice(speaker, true);
        // The stub's device list is static and may still hold devices from earlier tests.
        Synthesizer.devices.clear();
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        // Started for the speaker named in the intent, the service hands nothing on; startCommand
        // takes flags and a start id.
        Robolectric.buildService(SynthService.class, new Intent(attached).putExtra(UsbManager.EXTRA_DEVICE, speaker)).create().startCommand(0, 1);
        assertTrue(Synthesizer.devices.isEmpty());
        // Without a device extra, the service scans the attached devices and adds just the
        // keyboard.
        Robolectric.buildService(SynthService.class, attached).create().startCommand(0, 2);
        assertEquals(Collections.singletonList(keyboard), Synthesizer.devices);
    }

    @Test
    public void runOnUiUsesMainThreadAndStartThreadANewOne() throws Exception {
        // The activity is only constructed, and no lifecycle callbacks run.
        OrganBaseActivity activity = Robolectric.buildActivity(OrganActivityFree.class).get();
        AtomicReference<Thread> ui = new AtomicReference<>(), worker = new AtomicReference<>();
        Thread thread = activity.startThread(() -> {
            worker.set(Thread.currentThread());
            activity.runOnUi(() -> {
                ui.set(Thread.currentThread());
                return BoxedUnit.UNIT;
            });
            return BoxedUnit.UNIT;
        });
        // Joining makes sure the worker has run and posted its action, but the posted action runs
        // on the main looper only when the test idles it.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(thread, worker.get());
        // Robolectric runs the main looper on the test thread.
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }
}
