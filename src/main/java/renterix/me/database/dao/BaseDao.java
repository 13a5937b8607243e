/*
 * Gives each DAO subclass the shared helper from which it opens its databases.
 */
package renterix.me.database.dao;

import android.content.Context;

/**
 * Base of the SQLite DAOs: every DAO works on the one shared open helper.
 */
public abstract class BaseDao {

	protected DatabaseHelper dbHelper;

	public BaseDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
}
