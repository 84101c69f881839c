package io.gitee.fremasquerade.utils;

import io.gitee.fremasquerade.enums.FileSize;
import io.gitee.fremasquerade.exception.MasFileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件相关的工具方法。
 */
public interface Files {

    /**
     * 默认的临时文件前缀
     */
    String DEFAULT_TEMP_PREFIX = "mas_";

    /**
     * 获取文件的拓展名，带上 .
     *
     * @param fileName 文件名
     * @return 文件拓展名
     */
    static String getExtName(String fileName) {
        if (Objs.empty(fileName)) {
            return "";
        }

        // The last dot wins: "a.tar.gz" gives ".gz", and ".bashrc" returns the whole name.
        int pointIdx = fileName.lastIndexOf(".");
        if (pointIdx < 0) {
            return "";
        }

        return fileName.substring(pointIdx);
    }

    /**
     * 获取文件的拓展名，带上 .
     *
     * @param file 文件
     * @return 文件拓展名
     */
    static String getExtName(File file) {
        return getExtName(file.getName());
    }

    /**
     * 获取文件的拓展名，带上 .
     *
     * @param file 文件
     * @return 文件拓展名
     */
    static String getExtName(MultipartFile file) {
        return getExtName(file.getOriginalFilename());
    }

    /**
     * 获取临时文件
     *
     * @param extName 拓展名
     * @return 临时文件
     */
    static File createTempFile(String extName) {
        return createTempFile(DEFAULT_TEMP_PREFIX, extName);
    }

    /**
     * 获取临时文件
     *
     * @param prefix  前缀
     * @param extName 后缀
     * @return 临时文件
     */
    static File createTempFile(String prefix, String extName) {
        try {
            // File.createTempFile needs a prefix of at least three characters. A null suffix
            // becomes ".tmp", while an empty one gives a name with no extension.
            return File.createTempFile(prefix, extName);
        } catch (IOException e) {
            throw new MasFileException("创建临时文件失败", e);
        }
    }

    /**
     * 获取临时文件，并写入内容
     *
     * @param file 文件
     * @return 临时文件
     */
    static File createTempFile(MultipartFile file) {
        String extName = getExtName(file);
        // This closes the input stream, but the temp file stays on disk and the caller must delete
        // it.
        try (InputStream is = file.getInputStream()) {
            return createTempFile(is, extName);
        } catch (Exception e) {
            throw new MasFileException("创建临时文件失败", e);
        }
    }

    /**
     * 获取临时文件，并写入内容
     *
     * @param is      文件内容
     * @param extName 文件拓展名
     * @return 临时文件
     */
    static File createTempFile(InputStream is, String extName) {
        return createTempFile(is, DEFAULT_TEMP_PREFIX, extName);
    }

    /**
     * 获取临时文件，并写入内容
     *
     * @param is      文件内容
     * @param prefix  文件前缀
     * @param extName 文件拓展名
     * @return 临时文件
     */
    static File createTempFile(InputStream is, String prefix, String extName) {
        File tempFile = createTempFile(prefix, extName);
        // The caller keeps ownership of is; only the output stream is closed here.
        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[1024 * 512];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            throw new MasFileException("写入临时文件失败", e);
        }
        return tempFile;
    }

    /**
     * 创建临时文件，并将其使用在MultipartFile上。操作完毕关闭删除文件
     *
     * @param file         要被转为临时文件使用的文件
     * @param fileConsumer 使用临时文件的逻辑
     * @see Files#useTemplateFile(String, String, Consumer)
     */
    static void useTemplateFile(MultipartFile file, Consumer<File> fileConsumer) {
        // Creation sits outside the try, so a failure there leaves nothing to delete. The finally
        // deletes the file even if the consumer throws, so the consumer must not keep the File
        // after returning.
        File tempFile = createTempFile(file);
        try {
            if (Objs.notEmpty(fileConsumer)) {
                fileConsumer.accept(tempFile);
            }
        } finally {
            tempFile.delete();
        }
    }

    /**
     * 创建临时文件，并将其使用。操作完毕关闭删除文件
     *
     * @param extName      临时文件拓展名
     * @param fileConsumer 使用临时文件的逻辑
     * @see Files#useTemplateFile(String, String, Consumer)
     */
    static void useTemplateFile(String extName, Consumer<File> fileConsumer) {
        useTemplateFile(DEFAULT_TEMP_PREFIX, extName, fileConsumer);
    }

    /**
     * 创建临时文件，并将其使用。操作完毕关闭删除文件
     *
     * @param prefix       临时文件前缀
     * @param extName      临时文件拓展名
     * @param fileConsumer 使用临时文件的逻辑
     */
    static void useTemplateFile(String prefix, String extName, Consumer<File> fileConsumer) {
        // Same rules as above: the file is deleted after the consumer returns or throws.
        File tempFile = createTempFile(prefix, extName);
        try {
            if (Objs.notEmpty(fileConsumer)) {
                fileConsumer.accept(tempFile);
            }
        } finally {
            tempFile.delete();
        }
    }

    /**
     * 校验文件大小，是否大于指定大小
     *
     * @param file    文件
     * @param maxSize 文件大小限额
     * @param unit    文件大小单位
     * @return true：不大于规定大小；false：大于规定大小
     */
    static boolean checkSize(File file, long maxSize, FileSize unit) {
        long byteLength = file.length();
        // maxSize * unit.size is the limit in bytes; a file exactly at the limit passes.
        if (byteLength > maxSize * unit.size) {
            return false;
        }
        return true;
    }

    /**
     * 校验文件大小，是否大于指定大小
     *
     * @param file    文件
     * @param maxSize 文件大小限额
     * @param unit    文件大小单位
     * @return true：不大于规定大小；false：大于规定大小
     */
    static boolean checkSize(MultipartFile file, long maxSize, FileSize unit) {
        // getSize is the upload's length in bytes, and the same limit rule applies.
        long byteLength = file.getSize();
        if (byteLength > maxSize * unit.size) {
            return false;
        }
        return true;
    }
}
