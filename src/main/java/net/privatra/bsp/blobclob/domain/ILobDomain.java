/*
 * Domain contract that stores binary and character records, returning a String, and fetches them
 * back by id.
 */
package net.privatra.bsp.blobclob.domain;

import net.privatra.bsp.blobclob.data.Blobs;
import net.privatra.bsp.blobclob.data.Clobs;

public interface ILobDomain {

	public abstract String insertBlob(Blobs blobs);

	public abstract String insertClob(Clobs clobs);

	public abstract Blobs getBlob(String id);

	public abstract Clobs getClob(String id);

}
