/*
 * Loads the game's seven sound effects and its background music once, and gates every effect and
 * vibration on a single on/off flag. The constructor starts the music looping at volume 0.8.
 * SoundOn and SoundOFF flip the flag and resume or pause that music. Each Play method and Virbrate
 * does nothing while the flag is false.
 */
package brivavan.onepiece.zorojump;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
	Sound mButtonSound, mBirdSound, mDogSound, mBulletSound, mJumpSound, 
		mDeathSound, mShieldSound;
	/**
	 * The flag is read at call time, so turning sound off blocks new effects but does not stop
	 * effects that are already playing.
	 */
	public boolean mIsSoundOn = true;
	Music mBackGroundMusic;
	
	public SoundManager() {
		mButtonSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/btn.mp3", Files.FileType.Internal));
		mBirdSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/bird.mp3", Files.FileType.Internal));
		mDogSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/dog.mp3", Files.FileType.Internal));
		mBulletSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/bullet.mp3", Files.FileType.Internal));
	 
		mJumpSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/jump.mp3", Files.FileType.Internal));
		mDeathSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/death.mp3", Files.FileType.Internal));
	    mShieldSound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/sounds/shield.mp3", Files.FileType.Internal));
		
	    mBackGroundMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/sounds/bg.mp3", Files.FileType.Internal));
	    mBackGroundMusic.setVolume(.8f);
	    mBackGroundMusic.play();
	    mBackGroundMusic.setLooping(true);
	    
	}

	public void SoundOn(){
		mIsSoundOn = true;
		mBackGroundMusic.play();
	}
	
	public void SoundOFF(){
		mIsSoundOn = false;
		// The music is paused rather than stopped, so SoundOn resumes the track where it left off.
		mBackGroundMusic.pause();
	}
	
	public void PlayButtonSound(){
		if (mIsSoundOn){
			mButtonSound.play();
		}
	}
	
	public void PlayBirdSound(){
		if (mIsSoundOn){
			mBirdSound.play();
		}
	}
	
	
	public void PlayDogSound(){
		if (mIsSoundOn){
			mDogSound.play();
		}
	}
	
	public void PlayBulletSound(){
		if (mIsSoundOn){
			mBulletSound.play();
		}
	}
	
	public void PlayJumpSound(){
		if (mIsSoundOn){
			mJumpSound.play();
		}
	}
	
	public void PlayDeathSound(){
		if (mIsSoundOn){
			mDeathSound.play();
		}
	}
	
	public void PlayShieldSound(){
		if (mIsSoundOn){
			mShieldSound.play();
		}
	}
	
	/**
	 * Vibration follows the sound flag. The time value goes straight to Gdx.input.vibrate, in
	 * milliseconds.
	 */
	public void Virbrate(int time){
		if (mIsSoundOn){
			Gdx.input.vibrate(time);
		}
	}
}
