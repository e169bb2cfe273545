package ua.jalveria.dev.demolemur.controller;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;

import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;

public class WebTextParse {

    /**
     * Strips backslashes and double quotes from src, as found in escaped markup. A src that
     * mentions http: or https: is then used as it is; any other src is prefixed with baseUrl by
     * plain concatenation, with no separator added. For example, "img/a.png" written with
     * surrounding quotes becomes baseUrl followed by img/a.png.
     */
    private static String buildURL(String baseUrl, String src) {
        String updatedSrc;
        if(src.contains("http:") || src.contains("https:")) {
            updatedSrc = src.replaceAll("\\\\", "").replaceAll("\"", "");
        } else {
            updatedSrc = baseUrl + src.replaceAll("\\\\", "").replaceAll("\"", "");
        }
        return  updatedSrc;
    }

    /**
     * The local name is the project code plus the last URL segment, lowercased with "%20" replaced
     * by "s". For example, code "P1" and segment "My%20Pic.PNG" give "P1myspic.png". An existing
     * file is reused without downloading. Returns "" for an empty URL, a folder that cannot be
     * created, an empty response body or a failed download, whose partial file is deleted.
     */
    private static String returnPathSaveFile (String projectCode, String fileUrl, int storageType) {
        String returnValue = "";
        if(fileUrl != null && !fileUrl.isEmpty()) {
            String[] pathArray = fileUrl.split("/");
            String fileName = projectCode + pathArray[pathArray.length - 1].toLowerCase(Locale.US).replaceAll("%20", "s");
            File pathDir = getStoragePath(storageType);
            // FilenameUtils.getName keeps only the part after the last path separator, so the
            // adapted project id names a single folder directly under the storage directory.
            File folderDir = new File(pathDir, FilenameUtils.getName(ProjectController.adaptProjectId((projectCode))));
            // mkdir returns false when the folder already exists, so the exists check is what lets
            // later downloads reuse the folder.
            Boolean isFileDirCreated = folderDir.mkdir();
            if(isFileDirCreated || folderDir.exists()) {
                File newFile = new File(folderDir, FilenameUtils.getName(fileName));
                if (!newFile.exists()) {
                    // execute performs the request on the current thread and returns when the
                    // response arrives; the body is then streamed to the file below.
                    Call<ResponseBody> downloadCall = NetworkService.getInstance().getDownloadFileApi().download(fileUrl);
                    try {
                        ResponseBody response = downloadCall.execute().body();
                        if(response != null) {
                            InputStream is = null;
                            OutputStream os = null;
                            try {
                                byte[] buff = new byte[1024];
                                is = response.byteStream();
                                os = new FileOutputStream(newFile);
                                // Reads up to 1024 bytes at a time until read returns -1 at end of
                                // stream, writing only the number of bytes actually read.
                                while (true) {
                                    int read = is.read(buff);
                                    if (read == -1) {
                                        break;
                                    }
                                    os.write(buff, 0, read);
                                }
                                os.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                                LemurLogger.writeLogMessage(Log.WARN, WebTextParse.class.getName(), e.getMessage());
                                // The partial file must go, because the exists check above would
                                // otherwise return the truncated file on every later call.
                                newFile.delete();
                                return "";
                            } finally {
                                if (is != null) {
                                    is.close();
                                }
                                if (os != null) {
                                    os.close();
                                }
                            }
                        } else {
                            return "";
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LemurLogger.writeLogMessage(Log.WARN, WebTextParse.class.getName(), e.getMessage());
                        return "";
                    }
                }
                returnValue = "file://" + newFile.getPath();
            }
        }
        return returnValue;
    }

    /**
     * Returns a new map with the same keys, with each value passed through getNewHtmlText; the
     * input map is not changed. Every value must be non-null.
     */
    public static LinkedTreeMap<String, String> getNewHtml(@NonNull String baseUrl, @NonNull String code, LinkedTreeMap<String, String> map) {
        LinkedTreeMap<String, String> newMap = new LinkedTreeMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            newMap.put(entry.getKey(), getNewHtmlText(baseUrl, code, entry.getValue()));
        }
        return newMap;
    }

    @NonNull
    private static String getNewHtmlText(@NonNull String baseUrl, @NonNull String code, @NonNull String htmlString) {
        Document doc = Jsoup.parse(htmlString, baseUrl).normalise();
        Elements images = doc.getElementsByTag("img");
        Elements videos = doc.getElementsByTag("video");
        Elements audios = doc.getElementsByTag("audio");
        if (!images.isEmpty()){
            for (Element image: images) {
                String src = image.attr("src");
                String updatedSrc = buildURL(baseUrl, src);
                String adaptUpdateSRC = setImageSrc(code, updatedSrc);
                image.attr("src", adaptUpdateSRC);
				image.attr("style", "max-width:100%");
                image.attr("height", "");
                image.attr("width", "");
            }
        }
        if(!videos.isEmpty()) {
            for (Element video: videos) {
				video.attr("max-width", "100%");
                video.attr("height", "");
                video.attr("width", "100%");
                Element sourceElement = video.getElementsByTag("source").first();
                String src = sourceElement == null ? video.attr("src") : sourceElement.attr("src");
                String updateSRC = buildURL(baseUrl, src);
                String adaptUpdateSRC = setVideoSrc(code, updateSRC);
                if (sourceElement != null)  sourceElement.attr("src", adaptUpdateSRC);
                else video.attr("src", adaptUpdateSRC);
            }
        }
        if(!audios.isEmpty()) {
            for (Element audio: audios) {
                Element sourceElement = audio.getElementsByTag("source").first();
                String src = sourceElement == null ? audio.attr("src") : sourceElement.attr("src");
                String updateSRC = buildURL(baseUrl, src);
                String adaptUpdateSRC = setAudioSrc(code, updateSRC);
                if (sourceElement != null)  sourceElement.attr("src", adaptUpdateSRC);
                else audio.attr("src", adaptUpdateSRC);
            }
        }
        return doc.toString().replaceAll("<p>&nbsp;</p>", "");
    }

    /**
     * Maps the storage type to a FileController directory: 2 is pictures, 3 movies, 4 podcasts,
     * and any other value DCIM. This class passes only 2, 3 and 4.
     */
    private static File getStoragePath(int storageType) {
        File pathDir;
        if(storageType == 3) {
            pathDir = FileController.getExternalMoviesDir();
        } else if (storageType == 4) {
            pathDir = FileController.getExternalPodcastsDir();
        } else if (storageType == 2) {
            pathDir = FileController.getExternalPicturesDir();
        } else {
            pathDir = FileController.getExternalDCIMDir();
        }
        return pathDir;
    }

    @NonNull
    public static List<MATRIXQUESTION> replaceMatrixQuestionList(@NonNull String baseUrl, @NonNull String code, @NonNull List<MATRIXQUESTION> matrixquestions) {
        List<MATRIXQUESTION> questions = new ArrayList<>();
        for (MATRIXQUESTION matrixquestion : matrixquestions) {
            String updateSRC;
            String image = matrixquestion.getIMGPATH();
            if(image == null || image.isEmpty()) {
                image = matrixquestion.getMTXIMG();
                if(image != null && !image.isEmpty()) {
                    updateSRC = buildURL(baseUrl, image);
                    updateSRC = setImageSrc(code, updateSRC);
                    matrixquestion.setIMGPATH(updateSRC);
                    matrixquestion.setMTXIMG(updateSRC);
                }
            } else {
                updateSRC = buildURL(baseUrl, image);
                updateSRC = setImageSrc(code, updateSRC);
                matrixquestion.setIMGPATH(updateSRC);
                matrixquestion.setMTXIMG(updateSRC);
            }
            List<VARIANT> variants = matrixquestion.getVARIANTS();
            if(variants != null && !variants.isEmpty()) {
                variants = replaceVariantList(baseUrl, code, variants);
                matrixquestion.setVARIANTS(variants);
            }
            questions.add(matrixquestion);
        }
        return questions;
    }


    @NonNull
    public static List<VARIANT> replaceVariantList(@NonNull String baseUrl, @NonNull String code, @NonNull List<VARIANT> variants) {
        List<VARIANT> newVariants = new ArrayList<>();
        for (VARIANT variant : variants) {
            String updateSRC;
            String image = variant.getIMGPATH();
            if(image == null || image.isEmpty()) {
                image = variant.getVARIANTIMAGE();
                if(image != null && !image.isEmpty()) {
                    updateSRC = buildURL(baseUrl, image);
                    updateSRC = setImageSrc(code, updateSRC);
                    variant.setIMGPATH(updateSRC);
                    variant.setVARIANTIMAGE(updateSRC);
                }
            } else {
                updateSRC = buildURL(baseUrl, image);
                updateSRC = setImageSrc(code, updateSRC);
                variant.setIMGPATH(updateSRC);
                variant.setVARIANTIMAGE(updateSRC);
            }
            newVariants.add(variant);
        }
        return newVariants;
    }

    private static String setAudioSrc(String code, String src) {
        return returnPathSaveFile(code, src, 4);
    }

    private static String setImageSrc(String code, String src) {
        return returnPathSaveFile(code, src, 2);
    }

    private static String setVideoSrc(String code, String src) {
        return returnPathSaveFile(code, src, 3);
    }

}
