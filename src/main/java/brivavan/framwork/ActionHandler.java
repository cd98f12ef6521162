package brivavan.framwork;

/**
 * Platform callbacks the game uses for ads, toasts, rating, connectivity and leaderboard.
 */
public interface ActionHandler {
	public void showAd(boolean show);

	public boolean isAccessInternet();

	public void showToast(CharSequence cs);

	public String getRateLink();
	
	public void showInterAd();

	public void loadInterAd();

	public void postScore(int score);	//add score point into leader board

	public void showLeaderBoard();	//show leader bord
}
