/*
 * Copies an upload stream into a temp file when constructed, then serves its name, type, size and
 * bytes; destroy deletes the file.
 */
package net.privatra.web.upload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 上传的文件，内容暂存在临时文件中，用完后调用 destroy() 删除。
 */
public class UploadFile {
	private String fileName;
	private String contentType;
	private int fileSize;
	private File tempFile;

	/**
	 * 把上传内容复制到临时文件。
	 *
	 * @param fileName    客户端文件名（不含目录）
	 * @param contentType 内容类型
	 * @param in          上传内容，由本方法读完
	 */
	public UploadFile(String fileName, String contentType, InputStream in) throws IOException {
		this.fileName = fileName;
		this.contentType = contentType;
		this.tempFile = File.createTempFile("upload", ".tmp");
		// Deletes the file at JVM exit if destroy has not already removed it.
		this.tempFile.deleteOnExit();
		try {
			// REPLACE_EXISTING is needed because createTempFile has already created the file, and
			// Files.copy would otherwise fail.
			Files.copy(in, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		// The size is read from the written file and cast to int.
		this.fileSize = (int) tempFile.length();
	}

	public String getFileName() {
		return fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * @return 文件内容
	 */
	public byte[] getFileData() throws IOException {
		// Reads the whole file into memory on every call; after destroy, this throws an
		// IOException.
		return Files.readAllBytes(tempFile.toPath());
	}

	/**
	 * 删除临时文件。
	 */
	public void destroy() {
		tempFile.delete();
	}

	public String toString() {
		return fileName;
	}
}
