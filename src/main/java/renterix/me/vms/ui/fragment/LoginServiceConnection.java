/*
 * Reads the bound LoginService's login state once on connection and shows it in
 * LibraryMenuFragment's user area.
 */
package renterix.me.vms.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.selvevel.usercenter.LoginService;

final class LoginServiceConnection implements ServiceConnection {
	final LibraryMenuFragment fragment;
	LoginServiceConnection( final LibraryMenuFragment fragment ) {
		this.fragment = fragment;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		 LoginService loginService = ((LoginService.MyBinder)service).getService();
		 // State 0 shows the login view, 1 the logged-in user, 4 and 5 logged out; other states
		 // change nothing, and disconnection does nothing.
		 switch (loginService.loginState) {
		case 0:
			fragment.showLoginView();
			break;
		case 1:
			fragment.showLoggedIn();
			break;
		case 4:
		case 5:
			fragment.showLoggedOut();
			break;
		}
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
}
