/*
 * The app's start in its host: a fresh process with the clinic stand-in on loopback, then
 * SplashActivity launched as the launcher does; prints the screen it reaches. Run it with the
 * README's start command.
 */
package com.brivovo.stubs;

import com.brivovo.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.launch(SplashActivity.class);
		System.out.println("Clinic stand-in at " + host.clinic.baseUrl());
		System.out.println("Screen reached: " + host.screen());
		host.clinic.stop();
	}
}
