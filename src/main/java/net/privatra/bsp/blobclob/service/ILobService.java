/*
 * Service contract that takes and returns view objects for binary and character records, inserting
 * them or fetching them by id.
 */
package net.privatra.bsp.blobclob.service;

import net.privatra.bsp.blobclob.view.BlobView;
import net.privatra.bsp.blobclob.view.ClobView;

public interface ILobService {

	public abstract BlobView insertBlob(BlobView blobView);

	public abstract ClobView insertClob(ClobView clobView);

	public abstract BlobView getBlob(String id);

	public abstract ClobView getClob(String id);
}
