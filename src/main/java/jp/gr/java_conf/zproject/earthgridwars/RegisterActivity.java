/*
 * Runs first-time registration as a chain of dialogs: welcome, then terms, then player-name entry.
 * Listener classes call the package-private show methods to move between steps. registerUser and
 * registerWithInviteCode post the name to the server, with a response handler taking the reply.
 * Click and close sounds come from a SoundPool that exists only between onResume and onPause, so
 * the play methods rely on the activity being resumed.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.Toast;

import jp.gr.java_conf.zproject.earthgridwars.data.HttpPostTask;
import jp.gr.java_conf.zproject.earthgridwars.ui.RegisterDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.RulesDialog;
import jp.gr.java_conf.zproject.earthgridwars.ui.TutorialDialog;

public class RegisterActivity extends Activity {
	int welcomeStep = 0;
	private SoundPool soundPool;
	int clickSoundId;
	int closeSoundId;

	/**
	 *「ようこそ」ダイアログの表示
	 */
	private void showWelcomeDialog() {
		// ようこそダイアログ
		TutorialDialog dialog = new TutorialDialog(this);
		dialog.setTitle("ようこそ！！");
		dialog.setMessage("配属された新米指揮官は君だな？");
		dialog.setFooterButtonText("はい");
		dialog.setOnCancelListener(new RegisterCancelListener(this));
		dialog.setFooterButtonListener(new RegisterNextClickListener(this, dialog));
		dialog.show();
		dialog.playMessageAnimation();
	}

   /**
	* 利用規約ダイアログの表示
	*/
	final void showTermsDialog() {
		RulesDialog dialog = new RulesDialog(this);	// 利用規約に同意するダイアログ
		dialog.setHeaderText("利用規約");
		dialog.setOnCancelListener(new RegisterFinishCancelListener(this));
		dialog.setFooterButton("利用規約に同意する", new RegisterSubmitClickListener(this, dialog));
		dialog.show();
	}

   /**
	* プレイヤー名登録ダイアログの表示
	*/
	final void showPlayerNameDialog() {
		RegisterDialog dialog = new RegisterDialog(this);	// プレイヤー名登録ダイアログ
		dialog.setHeaderText("プレイヤー名登録");
		dialog.setOnCancelListener(new RegisterRetryCancelListener(this));
		dialog.setFooterButton("決定", new RegisterNameCheckClickListener(this, dialog));
		dialog.show();
	}

	final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

   /**
	* サーバにプレイヤー名、招待コードを送信
	* @param userName プレイヤー名
	* @param inviteCode 招待コード
	*/
	final void registerWithInviteCode(String userName, String inviteCode) {
		// The invite code is posted as a second form field to its own endpoint, and
		// InviteResponseHandler handles the reply.
		InviteResponseHandler inviteResponseHandler = new InviteResponseHandler(this);
		HttpPostTask postTask = new HttpPostTask(this, "http://game-server.example/register/inviteRegister", inviteResponseHandler, true);
		postTask.addParam("user_name", userName);
		postTask.addParam("invite_code", inviteCode);
		postTask.execute();
	}

	final void playClickSound() {
		// Full volume on both channels, priority 0, no loop (0) and normal rate (1.0).
		soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	final void playCloseSound() {
		soundPool.play(closeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	final void registerUser(String userName) {
		RegisterResponseHandler registerResponseHandler = new RegisterResponseHandler(this);
		HttpPostTask postTask = new HttpPostTask(this, "http://game-server.example/register/register", registerResponseHandler, true);
		postTask.addParam("user_name", userName);
		postTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Because this runs in onCreate, a recreated activity starts again from the welcome
		// dialog.
		showWelcomeDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Released here and rebuilt in onResume, so no sound plays while paused.
		soundPool.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		// SoundPoolを作成する
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// SEを読み込む
		clickSoundId = soundPool.load(getApplicationContext(), R.raw.button, 1);
		closeSoundId = soundPool.load(getApplicationContext(), R.raw.close, 1);
	}
}
