/*
 * Gives each ConnectivityManager network type code an enum constant. A static block builds a
 * SparseArray from each integer code to its constant, with -1 mapped to NONE. For a code that is
 * not in the map, a SparseArray lookup returns its null default.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.util.SparseArray;

public enum NetworkType
{

	MOBILE,
	WIFI,
	MOBILE_MMS,
	MOBILE_SUPL,
	MOBILE_DUN,
	MOBILE_HIPRI,
	WIMAX,
	BLUETOOTH,
	DUMMY,
	ETHERNET,
	MOBILE_FOTA,
	MOBILE_IMS,
	MOBILE_CBS,
	WIFI_P2P,
	MOBILE_IA,
	MOBILE_EMERGENCY,
	PROXY,
	VPN,
	NONE;
	/**
	 * Filled once by the static block below. The array is public and mutable, so a put from
	 * elsewhere changes lookups for every caller.
	 */
	public static final SparseArray<NetworkType> typeMap = new SparseArray<>();

	static
	{
		typeMap.put( ConnectivityManager.TYPE_MOBILE, MOBILE );
		typeMap.put( ConnectivityManager.TYPE_WIFI, WIFI );
		typeMap.put( ConnectivityManager.TYPE_MOBILE_MMS, MOBILE_MMS );
		typeMap.put( ConnectivityManager.TYPE_MOBILE_SUPL, MOBILE_SUPL );
		typeMap.put( ConnectivityManager.TYPE_MOBILE_DUN, MOBILE_DUN );
		typeMap.put( ConnectivityManager.TYPE_MOBILE_HIPRI, MOBILE_HIPRI );
		typeMap.put( ConnectivityManager.TYPE_WIMAX, WIMAX );
		typeMap.put( ConnectivityManager.TYPE_BLUETOOTH, BLUETOOTH );
		typeMap.put( ConnectivityManager.TYPE_DUMMY, DUMMY );
		typeMap.put( ConnectivityManager.TYPE_ETHERNET, ETHERNET );
		typeMap.put( 10, MOBILE_FOTA );
		typeMap.put( 11, MOBILE_IMS );
		typeMap.put( 12, MOBILE_CBS );
		typeMap.put( 13, WIFI_P2P );
		typeMap.put( 14, MOBILE_IA );
		typeMap.put( 15, MOBILE_EMERGENCY );
		typeMap.put( 16, PROXY );
		typeMap.put( ConnectivityManager.TYPE_VPN, VPN );
		typeMap.put( -1, NONE );

	}
}
