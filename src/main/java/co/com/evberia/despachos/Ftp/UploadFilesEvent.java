/*
 * Event object that carries a LocalFilesFragment.LFileMap of files to upload.
 */
package co.com.evberia.despachos.Ftp;

public class UploadFilesEvent {
    public LocalFilesFragment.LFileMap files;

    public UploadFilesEvent(LocalFilesFragment.LFileMap files) {
        this.files = files;
    }
}
