/*
 * Generic contract for finding, saving, updating and deleting one entity type by a serializable
 * id.
 */
package renterix.me.dao;

import java.io.Serializable;

public interface CrudDao<T,ID extends Serializable> {

	public T findById(ID id);

	public T save(T entity);

	public T update(T entity);

	public void deleteById(ID id);
}
