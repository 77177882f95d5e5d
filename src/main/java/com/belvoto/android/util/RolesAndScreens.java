/*
 * String keys naming pages, the user, roles, and the product seller and manager roles, shared as
 * static fields.
 */
package com.belvoto.android.util;

public class RolesAndScreens {

	//Pages
	public static String VERY_NEARBY_PAGE = "very_nearby";
	public static String USER = "user";
	public static String PAGES = "pages";
	public static String ROLES = "roles";
	
	//Roles
	public static String PRODUCT_SELLER = "product_seller";
	public static String PRODUCT_MANAGER = "product_manager";
}
