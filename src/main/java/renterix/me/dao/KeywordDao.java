/*
 * Binds the generic CRUD contract to plain String values keyed by Integer, adding no calls.
 */
package renterix.me.dao;

public interface KeywordDao extends CrudDao<String, Integer> {

}
