/*
 * Lazily creates one shared detector. initModel copies the face model files from app assets into a
 * folder and initialises the native model from that folder's path.
 */
package quanodor;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.utils.NcnnModel;

public class NcnnFaceDetector {
    private static NcnnFaceDetector instance;
    private NcnnModel model = new NcnnModel();
    private static String modelFolder = StringDecryptor.decrypt("");

    private NcnnFaceDetector() {
    }

    public static NcnnFaceDetector getInstance() {
        if (instance == null) {
            instance = new NcnnFaceDetector();
        }
        return instance;
    }

    public NcnnModel initModel() {
        // Each call copies these six assets again and reinitialises the same NcnnModel.
        String[] fileNames = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        String modelDirPath = AssetExtractor.copyAssets(CameraApp.getAppContext(), modelFolder, fileNames);
        model.InitFaceDet(modelDirPath);
        return model;
    }
}
