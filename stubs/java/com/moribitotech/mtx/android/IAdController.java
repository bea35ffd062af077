/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.android;

public interface IAdController {
	public IAdControllerAppBrain getAdControllerAppBrain();
	public IAdControllerAdMob getAdControllerAdMob();
	public IAdControllerAirpush getAdControllerAirpush();
	public IAdControllerTapjoy getIAdControllerTapjoy();
	public IAdControllerLeadbolt getIAdControllerLeadbolt();
}
