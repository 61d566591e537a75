/*
 * Copies a bundled internal asset into an "assets" folder on external storage, so it exists as a
 * real file, and can delete that whole folder again.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class AssetUtils {

    public static FileHandle copyAssetToFile(String asset) {
        try {
            FileHandle assetsDir = Gdx.files.external("assets");
            if(!assetsDir.exists()) {
                assetsDir.mkdirs();
            }
            FileHandle assetFile = Gdx.files.external("assets/" + asset);
            if(!assetFile.exists()) {
                assetFile.file().createNewFile();
            }
            // Append is false, so any earlier copy is overwritten and each call refreshes the file
            // from the bundled asset.
            assetFile.write(Gdx.files.internal(asset).read(), false);
            return assetFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearAssets() {
        FileHandle assetsDir = Gdx.files.external("assets");
        assetsDir.deleteDirectory();
    }
}
