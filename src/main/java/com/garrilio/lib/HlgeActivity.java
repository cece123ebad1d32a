/*
 * Hosts the libGDX game in an Android activity. initialize builds the GL view inside a root layout
 * and gives a launcher the config class. It then sets the shared form and file access, and lets
 * the launcher load settings before the layout is shown. UI-thread work such as dialogs, progress
 * and toasts arrives as Message codes that MessageHandler routes to dispatchMessage. Lifecycle
 * callbacks forward to the RiseSdk and save preferences, and HlgeGlobals flag bits decide whether
 * the shortcut, payment result handling and pause page take part.
 */
package com.garrilio.lib;

import android.opengl.GLSurfaceView;
import android.os.Message;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.garrilio.lib.font.CommandHandler;
import com.garrilio.lib.util.DialogHelper;
import com.garrilio.lib.util.ShortcutHelper;
import com.garrilio.lib.util.Prefs;
import com.garrilio.lib.ui.ScreenManager;
import com.risesdk.main.RiseSdk;

public abstract class HlgeActivity extends AndroidApplication implements LifecycleListener {
	public static RelativeLayout rootLayout;
	public static GLSurfaceView glView;
	/**
	 * Set by initialize; static code such as FileStreamProvider and MessageHandler reaches the
	 * activity through it.
	 */
	public static HlgeActivity instance;

	public MessageHandler handler = new MessageHandler();
	private android.app.ProgressDialog progressDialog;

	protected LifecycleListener listener;

	public static void reset() {
	}

	public static void showMore2() {
		RiseSdk.Instance().showMore();
	}

	public final void initialize(Class<?> configClass, Class<?> formClass, LifecycleListener listener, AndroidApplicationConfiguration configuration) {
		super.onCreate(null);
		instance = this;

		rootLayout = new RelativeLayout(this);
		this.listener = listener;

		// init rise sdk
		RiseSdk.Instance().onCreate(this);

		// The launcher gets this activity as its listener, so its create callback comes back to
		// onCreateGame here.
		HlgeLauncher launcher = new HlgeLauncher(configClass, this);

		glView = (GLSurfaceView) super.initializeForView(launcher, configuration);
		rootLayout.addView(glView);

		// Both assignments share one try, so if the form class cannot be instantiated, fileAccess
		// is also left unset.
		try {
			HlgeGlobals.currentForm = (CommandHandler) formClass.newInstance();
			HlgeGlobals.fileAccess = new FileStreamProvider(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after HlgeConfig receives the config class's CONF_ values, so sizes are known before the GL
		// create callback reads them.
		launcher.init(this);
		setContentView(rootLayout);
	}

	/**
	 * dispatch message from {@link MessageHandler}
	 * 
	 * @return true if message was handled by this method
	 */
	protected final boolean dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// dialog described by the message data
			DialogHelper.showDialog(msg.getData());
			break;
		case 10:
			DialogHelper.showLastDialog();
			break;
		case 8:
			// progress dialog; obj holds title and message
			if ( progressDialog == null) {
				String[] msgArr = (String[]) msg.obj;
				if ( msgArr.length > 1) {
					progressDialog = android.app.ProgressDialog.show(this, (String) msgArr[0], (String) msgArr[1]);
				}
				else {
					progressDialog = android.app.ProgressDialog.show(this, "", "");
					progressDialog.setContentView(new android.widget.ProgressBar(this));
				}
				progressDialog.setCancelable(false);
			}
			break;
		case 9:
			if ( progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			break;
		case 6:
			// toast; arg1 is the duration
			android.widget.Toast.makeText(this, (CharSequence) (msg.obj), msg.arg1).show();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public final void onLoadInBackground() {
		// Skips forwarding when the activity is its own listener, which would otherwise call this
		// method again without end.
		if ( listener != this) {
			listener.onLoadInBackground();
		}
	}

	@Override
	public final void onCreateGame() {
		listener.onCreateGame();
		// shortcut flag
		if ( HlgeGlobals.hasFlag(64)) {
			ShortcutHelper.createShortcut(this);
		}
	}

	@Override
	public final void onExitGame() {
		RiseSdk.Instance().onExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// payment flag
		if ( !(HlgeGlobals.hasFlag(32) && RiseSdk.Instance().onActivityResult(requestCode, resultCode, data))) {
			// Reached when the payment flag is off or the SDK did not consume the result.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		ScreenManager.handleBack();
	}

	public void onDestroy() {
		RiseSdk.Instance().onDestroy();
		super.onDestroy();
		System.exit(0);
	}

	public void onPause() {
		super.onPause();
		Prefs.save();

		// pause page requested
		if ( HlgeGlobals.hasFlag(2)) {
			HlgeGlobals.showPage();
		}
		// payment flag
		if ( HlgeGlobals.hasFlag(32)) {
			RiseSdk.Instance().onPause();
		}
		RiseSdk.Instance().onPause();

	}

	public void onResume() {
		super.onResume();
		RiseSdk.Instance().onResume(this);
	}

	public void onStart() {
		super.onStart();
		RiseSdk.Instance().onStart();
	}

	public void onStop() {
		super.onStop();
		RiseSdk.Instance().onStop();
	}
}
