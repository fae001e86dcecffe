/*
 * Main organ screen shared by the free and pro builds. Lifecycle callbacks are forwarded to helper
 * Impl objects, and the public superOn* methods expose the plain AppCompatActivity versions for
 * code outside the class to reach. Startup runs as a chain. After storage permission is granted,
 * old external data is removed, and soundfonts are extracted through ExtractionActivity if needed.
 * onExtractionFinished then sets uiReady and starts the USB synth service, and only after that
 * does onResumeFragments attach the MIDI player and instrument fragments and hand any pending MIDI
 * launch intent to the player. Subclasses override getBillingActivityClass, getPreferencesClass,
 * allowAds and isUsbMidiEnabled.
 */
package com.solroria.opus1;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.solroria.extract.ExtractionActivity;
import com.solroria.extract.ExtractionClient;
import com.solroria.extract.ExtractionHelper;
import com.solroria.extract.ExtractionHelper.DeleteOldFile;
import com.solroria.extract.ExtractionHelper.KeptNames;
import com.solroria.instrument.model.InstrumentConfig;
import com.solroria.instrument.model.InstrumentStore;
import com.solroria.instrument.ui.InstrumentController;
import com.solroria.instrument.ui.InstrumentFragment;
import com.solroria.midi.player.MidiIntents;
import com.solroria.midi.player.MidiPlayerFragment;
import com.solroria.opus1.base.R;
import com.solroria.opus1.preferences.PreferenceFragment;
import com.solroria.opus1.preferences.PreferencesActivity;
import com.solroria.synth.SynthService;
import com.solroria.synth.client.SynthClient;
import com.solroria.util.ActivitySetup;
import com.solroria.util.AppConfig;
import com.solroria.util.Logger;
import com.solroria.util.Soundfonts;
import com.solroria.util.StorageInfo;
import com.solroria.util.Strings;
import com.solroria.util.Themes;
import com.solroria.util.TimedActivity;
import com.solroria.util.TimedActivityImpl;
import com.solroria.util.app.AppMenu;
import com.solroria.util.app.BaseActivity;
import com.solroria.util.app.BaseActivityImpl;
import com.solroria.util.app.MenuActivity;
import com.solroria.util.app.MenuActivityImpl;
import com.solroria.util.app.StoragePermissionActivity;
import com.solroria.util.app.StoragePermissionActivityImpl;
import com.solroria.util.ui.ThreadingActivity;
import com.solroria.util.ui.ThreadingActivityImpl;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Timer;

import scala.Function0;
import scala.Predef;
import scala.collection.immutable.Set;
import scala.collection.mutable.StringBuilder;
import scala.jdk.javaapi.CollectionConverters;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;

public class OrganBaseActivity extends AppCompatActivity implements ExtractionClient, SynthClient, BaseActivity,
        StoragePermissionActivity, MenuActivity, TimedActivity, ThreadingActivity {

    public OrganBaseActivity() {
        // ThreadingActivityImpl.init receives the activity during construction, before any Android
        // lifecycle callback runs.
        ThreadingActivityImpl.init(this);
        setTimer(null);
        midiPlayer = null;
        instrumentFragment = null;
        instrumentController = null;
        launchIntent = null;
        uiReady = false;
    }

    private InstrumentFragment instrumentFragment;
    /**
     * Public, and filled only in onResumeFragments once uiReady is true, so it stays null until
     * soundfont extraction has finished.
     */
    public InstrumentController instrumentController;
    private MidiPlayerFragment midiPlayer;
    /**
     * Intent waiting to be handed to the MIDI player: set in onCreate, replaced in onNewIntent by
     * MIDI intents, and cleared once onResumeFragments consumes it.
     */
    private Intent launchIntent;
    private Timer timer;

    @Override
    public final Timer getTimer() {
        return this.timer;
    }

    @Override
    public final void setTimer(Timer inputValue) {
        this.timer = inputValue;
    }

    private Handler handler;

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final void setHandler(Handler inputValue) {
        this.handler = inputValue;
    }

    @Override
    public final void runOnUi(Function0<BoxedUnit> action) {
        ThreadingActivityImpl.runOnUi(this, action);
    }

    @Override
    public final Thread startThread(Function0<BoxedUnit> action) {
        return ThreadingActivityImpl.startThread(action);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BaseActivityImpl.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void superOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, so the extras forwarded to SynthService
        // below come from it rather than from the original launch.
        setIntent(intent);
        // Only MIDI intents replace the pending launchIntent; any other intent leaves an earlier
        // pending one in place.
        if (MidiIntents.isMidiIntent(intent)) {
            launchIntent = intent;
        }
        // Before extraction is done, no service is started here; onExtractionFinished starts it
        // later with getIntent().
        if (ExtractionHelper.isExtracted(this)) {
            startUsbSynthService(getIntent());
        }
    }

    /**
     * Set to true only in onExtractionFinished and never reset; until then onResumeFragments adds
     * no fragments.
     */
    private boolean uiReady = false;

    private void startUsbSynthService(Intent intent) {
        // When enabled, a synthetic ACTION_USB_DEVICE_ATTACHED intent is addressed explicitly to
        // SynthService, carrying the given intent's extras when it has any.
        if (isUsbMidiEnabled()) {
            Intent usbIntent = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            usbIntent.setClass(this, SynthService.class);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                usbIntent.putExtras(extras);
            }
            startService(usbIntent);
        } else {
            Logger.info("Will not check for attached usb devices: midi via usb is not enabled in this app");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This method never calls super.onCreate itself; superOnCreate is the route to the
        // framework version, and BaseActivityImpl.onCreate runs before anything else here.
        BaseActivityImpl.onCreate(this, savedInstanceState);
        // Kept even when it is not a MIDI intent; onResumeFragments checks its type and then
        // clears it.
        launchIntent = getIntent();
        ActivitySetup.apply(this);
        // The saved instrument configuration is read here only to choose the background, with
        // R.drawable.wood passed as the fallback resource.
        InstrumentConfig instrumentConfig = InstrumentStore.instance.load(this).config;
        setContentView(R.layout.organ_activity);
        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is looked up by id; if the layout has none, no support action bar is set.
        if (actionBar != null) {
            setSupportActionBar(actionBar);
        }
        findViewById(android.R.id.content).setBackgroundResource(InstrumentConfig.backgroundResource(instrumentConfig.background, R.drawable.wood));
    }

    @Override
    public final void onResumeFragments() {
        // Fragments are attached here rather than in onCreate because they must wait for
        // extraction, signalled by uiReady.
        StoragePermissionActivityImpl.onResumeFragments(this);
        if (uiReady) {
            final Fragment mp = getSupportFragmentManager().findFragmentById(R.id.midi_player_fragment);
            // Reuse order: the midiPlayer field if already set, else a MidiPlayerFragment the
            // fragment manager already holds in the container, else a new one. For example, when
            // the manager has restored the player, mp is that fragment and no second copy is
            // added.
            midiPlayer = midiPlayer == null ? (mp != null && mp instanceof MidiPlayerFragment ? (MidiPlayerFragment)mp : new MidiPlayerFragment()) : midiPlayer;
            // A transaction is committed only when the container was empty, so repeated resumes
            // never add the player twice.
            if (mp == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction.add(R.id.midi_player_fragment, midiPlayer);
                fragmentTransaction.commit();
            }
            if (launchIntent != null) {
                if (MidiIntents.isMidiIntent(launchIntent)) {
                    // The MIDI Uri is looked up in order: the intent data, then the first ClipData
                    // item's Uri, then the EXTRA_STREAM parcelable; if all three are missing, null
                    // is passed to load.
                    Uri data = launchIntent.getData();
                    if (data == null) {
                        ClipData clipData = launchIntent.getClipData();
                        ClipData.Item itemAt;
                        if (clipData == null || clipData.getItemCount() <= 0 || (itemAt = clipData.getItemAt(0)) == null || (data = itemAt.getUri()) == null) {
                            data = launchIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                        }
                    }
                    midiPlayer.load(data);
                }
                // Cleared whether or not it was a MIDI intent, so each launch intent is handled at
                // most once.
                launchIntent = null;
            }
            final Fragment inst = getSupportFragmentManager().findFragmentById(R.id.instrument_fragment);
            // Same reuse order as the player. The controller is taken from the existing fragment
            // only if that fragment implements InstrumentController; otherwise a new
            // InstrumentController is created, and this method does not add it to the fragment
            // manager.
            instrumentFragment = instrumentFragment == null ? (inst != null && inst instanceof InstrumentFragment ? (InstrumentFragment)inst : new InstrumentFragment()) : instrumentFragment;
            instrumentController = instrumentController == null ? (inst != null && inst instanceof InstrumentController ? (InstrumentController)inst : new InstrumentController()) : instrumentController;
            if (inst == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction.add(R.id.instrument_fragment, instrumentFragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public final void superOnResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onResume() {
        // This method does not call super.onResume directly; superOnResume is the route to the
        // framework version, and TimedActivityImpl.onResume runs first.
        TimedActivityImpl.onResume(this);
        // Keep-screen-on and the player's visibility are read from preferences on every resume, so
        // changes made in the settings screen take effect on return.
        if (PreferenceFragment.isKeepScreenOn(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        findViewById(R.id.midi_player_fragment).setVisibility(PreferenceFragment.isMidiPlayerShown(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void superOnResume() {
        super.onResume();
    }

    @Override
    public final void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // As with onResume, the framework onPause is reached only through superOnPause.
        TimedActivityImpl.onPause(this);
    }

    @Override
    public final void superOnPause() {
        super.onPause();
    }

    @Override
    public final void startTimer() {
        TimedActivityImpl.startTimer(this);
    }

    @Override
    public final void stopTimer() {
        TimedActivityImpl.stopTimer(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the extraction request is handled here. RESULT_OK continues startup, and
        // RESULT_CANCELED leaves uiReady false with no fragments added. Any other result shows the
        // soundfont-not-found toast and closes the activity.
        if (RequestCodes.instance.extraction == requestCode) {
            switch (resultCode) {
                case RESULT_OK:
                    onExtractionFinished();
                    break;
                case RESULT_CANCELED:
                    break;
                default:
                    showSoundfontNotFound();
                    finish();
            }
        } else {
            // All other request codes go to the framework handler.
            superOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The framework onDestroy is reached only through superOnDestroy.
        BaseActivityImpl.onDestroy(this);
    }

    @Override
    public final void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public final void showSoundfontNotFound() {
        // The message string is a MessageFormat pattern, and its first argument receives the
        // soundfont location.
        Toast.makeText(this, MessageFormat.format(getString(R.string.Error_SoundfontNotFound),
                Soundfonts.getLocation(this)), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void startExtraction() {
        // The result comes back to onActivityResult under RequestCodes.instance.extraction.
        startActivityForResult(new Intent(this, ExtractionActivity.class), RequestCodes.instance.extraction);
    }

    @Override
    public final void onExtractionFinished(){
        // uiReady is set before the service starts; no fragments are added here, since that waits
        // for the next onResumeFragments call.
        uiReady = true;
        startUsbSynthService(getIntent());
    }

    @Override
    public final boolean hasStoragePermission(Context context){
        return StoragePermissionActivityImpl.hasStoragePermission(this, context);
    }

    @Override
    public final void requestStoragePermission() {
        StoragePermissionActivityImpl.requestStoragePermission(this);
    }

    @Override
    public final void onStoragePermissionGranted() {
        // Removes the data folder of older versions from the external storage
        if (!AppConfig.usesOldDataFolder() || !StorageInfo.isOldDataInUse()) {
            long startTime = System.currentTimeMillis();
            File oldDataFolder = new File(Environment.getExternalStorageDirectory(), AppConfig.oldDataFolderName());
            if (oldDataFolder.exists()) {
                // keptNames holds a Scala Set built from KeptNames inside an ObjectRef, a mutable
                // holder shared by every DeleteOldFile call.
                ObjectRef<Set<String>> keptNames = ObjectRef.create(CollectionConverters.asScala(new KeptNames()).toSet());
                // Each extracted file name is passed to DeleteOldFile along with the old folder and
                // keptNames.
                Predef.wrapRefArray(ExtractionHelper.extractedFiles(this)).foreach(new DeleteOldFile(oldDataFolder, keptNames));
                // Directories are deleted after their files, Recordings before its parent;
                // File.delete returns false for a non-empty directory, which is logged as "not ok"
                // and not retried.
                File oldRecordingsFolder = new File(oldDataFolder, "Recordings");
                Logger.debug(new StringBuilder().append("Deleting directory ").append(oldRecordingsFolder.getAbsolutePath()).append(oldRecordingsFolder.delete() ? ": ok" : ": not ok").toString());
                Logger.debug(new StringBuilder().append("Deleting directory ").append(oldDataFolder.getAbsolutePath()).append(oldDataFolder.delete() ? ": ok" : ": not ok").toString());
                long endTime = System.currentTimeMillis();
                Logger.info(new StringBuilder().append("Old files deleted in ").append(endTime - startTime).append(" ms").toString());
            } else {
                Logger.info("No old files to delete");
            }
        }
        // Startup continues either way: with files already extracted it goes straight to
        // onExtractionFinished, otherwise ExtractionActivity runs and onActivityResult resumes the
        // chain.
        if (ExtractionHelper.isExtracted(this)) {
            onExtractionFinished();
        } else {
            Logger.info("Start extraction");
            startExtraction();
        }
    }

    @Override
    public final void showMoreApps(){
        BaseActivityImpl.showMoreApps(this);
    }

    @Override
    public final void showAbout() {
        BaseActivityImpl.showAbout(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return BaseActivityImpl.onCreateOptionsMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return BaseActivityImpl.onOptionsItemSelected(this, item);
    }

    @Override
    public final boolean createOptionsMenu(Menu menu) {
        int index = 0;
        // Items from the framework menu are added first, and the tint loop below starts at index
        // 0, so they are tinted as well.
        superOnCreateOptionsMenu(menu);
        // Each item's id is also its order value, so menu order follows the AppMenu constants.
        menu.add(Menu.NONE, AppMenu.instance.settings, AppMenu.instance.settings, R.string.Settings)
                .setIcon(Themes.resolveResourceId(this, R.attr.ic_action_settings)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, AppMenu.instance.feedback, AppMenu.instance.feedback, R.string.Feedback)
                .setIcon(Themes.resolveResourceId(this, R.attr.ic_action_email)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        // Billing appears only in free builds whose activity names a billing screen; this class
        // returns null, so only subclasses such as OrganActivityFree show it.
        if (AppConfig.isFreeVersion() && getBillingActivityClass() != null) {
            menu.add(Menu.NONE, AppMenu.instance.inAppBilling, AppMenu.instance.inAppBilling, R.string.InAppBilling)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        // Go Pro appears in every free build, and in other builds only when the pro_app_name
        // string is non-empty.
        if (AppConfig.isFreeVersion() || !Strings.isEmpty(getString(R.string.pro_app_name))) {
            menu.add(Menu.NONE, AppMenu.instance.goPro, AppMenu.instance.goPro, R.string.GoPro).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        // "More apps" is only offered when the Play Store is installed
        Iterator<PackageInfo> iterator = getPackageManager().getInstalledPackages(0).iterator();
        // Scans the installed packages for the Play Store package name and stops at the first
        // match; null entries and null names are skipped.
        boolean playStoreInstalled = false;
        while (iterator.hasNext()) {
            PackageInfo info = iterator.next();
            if (info == null) {
                continue;
            }
            String packageName = info.packageName;
            if (packageName != null && packageName.equals("com.android.vending")) {
                playStoreInstalled = true;
                break;
            }
        }
        if (playStoreInstalled) {
            menu.add(Menu.NONE, AppMenu.instance.moreApps, AppMenu.instance.moreApps, R.string.MoreApps).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        menu.add(Menu.NONE, AppMenu.instance.about, AppMenu.instance.about, R.string.About)
                .setIcon(Themes.resolveResourceId(this, R.attr.ic_action_info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        // Tint all menu icons with the theme's control color
        int color = ContextCompat.getColor(this, Themes.resolveResourceId(this, R.attr.colorControlNormal));
        // Items without an icon are skipped. An action view that holds expand_activities_button
        // has its inner image tinted after mutate, so the tint does not spread to other users of
        // the same drawable.
        for (; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable drawable = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(drawable, color);
                item.setIcon(drawable);
            }
            if (item.getActionView() != null) {
                View view = item.getActionView().findViewById(com.solroria.ui.R.id.expand_activities_button);
                if (view != null) {
                    ImageView imageView = (ImageView) view.findViewById(com.solroria.ui.R.id.image);
                    if (imageView != null) {
                        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
                        drawable.mutate();
                        DrawableCompat.setTint(drawable, color);
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public final boolean handleOptionsItem(MenuItem item) {
        return MenuActivityImpl.handleOptionsItem(this, item);
    }

    @Override
    public final boolean superOnCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean superOnOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The base build always allows ads; OrganActivityFree overrides this based on the no-ads
     * purchase.
     */
    public boolean allowAds() {
        return true;
    }

    @Override
    public final boolean openInAppBilling() {
        // Start the in-app billing activity via an intent
        if (!AppConfig.isProVersion()) {
            Class billingActivityClass = getBillingActivityClass();
            if (billingActivityClass != null) {
                Intent intent = new Intent("com.solroria.iab.StartIABActivity");
                // setClass makes the intent explicit, so the target is this class and not a match
                // on the action string.
                intent.setClass(this, billingActivityClass);
                startActivity(intent);
            }
        }
        return true;
    }

    @Override
    public final boolean openSettings() {
        Intent intent = new Intent("com.solroria.StartMainPreferences");
        // Subclasses choose the preferences screen; the free build returns PreferencesFree.
        intent.setClass(this, getPreferencesClass());
        startActivity(intent);
        return true;
    }

    @Override
    public final String getFeedbackInfo() {
        return "";
    }

    @Override
    public Class getBillingActivityClass() {
        // Null means no billing screen: the billing menu item is hidden and openInAppBilling does
        // nothing.
        return null;
    }

    @Override
    public Class getPreferencesClass() {
        return PreferencesActivity.class;
    }

    @Override
    public boolean isUsbMidiEnabled() {
        // In this class USB MIDI is tied to the pro build; startUsbSynthService checks it before
        // sending anything to SynthService.
        return AppConfig.isProVersion();
    }

}
