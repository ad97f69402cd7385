/*
 * Callback contract for being told that the file at a path changed.
 */
package net.privatra.bsp.monitor.support;

/**
 * 文件更改监听器
 */
public interface FileChangeListener
{
    public void fileChanged(String filePath);
}
