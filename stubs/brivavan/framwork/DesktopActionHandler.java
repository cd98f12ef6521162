/*
 * STAND-IN: the phone platform's side of the game (banner and interstitial ads, toasts, the
 * store's rate link and the leaderboard service). Those services are not rebuilt here; this class
 * only logs what the game asks of them and keeps the posted scores for the leaderboard.
 */
package brivavan.framwork;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DesktopActionHandler implements ActionHandler {
	private static final String TAG = "ActionHandler";
	private final List<Integer> mScores = new ArrayList<Integer>();

	@Override
	public void showAd(boolean show) {
		Gdx.app.log(TAG, show ? "banner ad shown" : "banner ad hidden");
	}

	@Override
	public boolean isAccessInternet() {
		return false;
	}

	@Override
	public void showToast(CharSequence cs) {
		Gdx.app.log(TAG, "toast: " + cs);
	}

	@Override
	public String getRateLink() {
		String link = "https://play.google.com/store/apps/details?id=brivavan.onepiece.zorojump";
		Gdx.app.log(TAG, "rate link: " + link);
		return link;
	}

	@Override
	public void showInterAd() {
		Gdx.app.log(TAG, "interstitial ad shown");
	}

	@Override
	public void loadInterAd() {
		Gdx.app.log(TAG, "interstitial ad loaded");
	}

	@Override
	public void postScore(int score) {
		mScores.add(score);
	}

	@Override
	public void showLeaderBoard() {
		List<Integer> board = new ArrayList<Integer>(mScores);
		Collections.sort(board, Collections.reverseOrder());
		Gdx.app.log(TAG, "leaderboard: " + board);
	}
}
