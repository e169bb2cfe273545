/*
 * Builds and holds two Retrofit instances that talk to one server address read from resources, and
 * hands out API proxies from them. Each instance gets its own OkHttpClient, differing only in the
 * flag given to ResponseCodeInterceptor, and both share one lenient Gson converter. Every request
 * first passes an interceptor that adds app version, constructor id, device id and token as query
 * parameters, then the retry, error and logging interceptors. File downloads and anketa fetches
 * use the public instance; login, logout, uploads and task polling use the private one.
 */
package ua.jalveria.dev.demolemur.retrofit;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.retrofit.interceptors.ErrorInterceptor;
import ua.jalveria.dev.demolemur.retrofit.interceptors.MaxRetryCountInterceptor;
import ua.jalveria.dev.demolemur.retrofit.interceptors.ResponseCodeInterceptor;

public class NetworkService {
    private static final String baseUrl = LemurApp.getContext().getString(R.string.proxy_url);
    private Retrofit privateRetrofit;
    private Retrofit publicRetrofit;

    /**
     * Cached by getInstance; setInstance replaces or clears it.
     */
    private static NetworkService instance;


    /**
     * Builds the service on the first call and returns the cached one on later calls.
     */
    public static NetworkService getInstance() {
        if (instance == null) instance = new NetworkService();
        return instance;
    }

    /**
     * Returns null if building the client throws; the error is logged, not rethrown.
     */
    @Nullable
    private static OkHttpClient createOkHttpClient(boolean isMainServer) {
        try {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

            // Connect and read time out after 15 seconds, writes after 30; OkHttp's automatic
            // retry after a connection failure is off. ResponseCodeInterceptor is a network
            // interceptor, so it runs after all application interceptors added below, on each
            // actual network exchange.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .addNetworkInterceptor(new ResponseCodeInterceptor(isMainServer))
                    // Adds the app, constructor, device and session parameters to every request
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The values are read at request time, so a token set after login reaches
                        // later requests without rebuilding the client. addQueryParameter appends,
                        // so a URL that already carries one of these names ends up with it twice.
                        HttpUrl url = request.url().newBuilder()
                                .addQueryParameter("app_version", LemurApp.getContext().getString(R.string.version))
                                .addQueryParameter("constructor_id", LemurApp.getContext().getString(R.string.proxy_constructor_id))
                                .addQueryParameter("register_device_id", LemurApp.getThisDeviceId())
                                .addQueryParameter("token", LemurApp.getToken())
                                .build();


                        // Connection: close asks the server to end the connection after each
                        // response, so pooled connections are not reused.
                        request = request.newBuilder()
                                .addHeader("Connection", "close")
                                .addHeader("Proxy-constructor-id", LemurApp.getContext().getString(R.string.proxy_constructor_id))
                                .url(url)
                                .build();
                        // Passes the rewritten request on to the interceptors in the order added:
                        // MaxRetryCountInterceptor, ErrorInterceptor, then logging.
                        return chain.proceed(request);
                    })
                    .addInterceptor(new MaxRetryCountInterceptor())
                    .addInterceptor(new ErrorInterceptor());
            // No level is set on the logging interceptor, so it logs at the library's default
            // level.
            builder = builder.addInterceptor(loggingInterceptor);  //логирование
            return builder.build();
        } catch (Exception e) {
            LemurLogger.writeLogMessage(Log.ERROR, NetworkService.class.getName(), e.getMessage());
        }

        return null;
    }

    public NetworkService() {
        OkHttpClient privateOkhttpClient = createOkHttpClient(true);
        OkHttpClient publicOkhttpClient = createOkHttpClient(false);
        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names; one Gson serves both converters.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // If a client could not be built, the matching Retrofit field stays null.
        if (privateOkhttpClient != null) {
            privateRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .client(privateOkhttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        } else {
            setInstance(null);
        }

        if (publicOkhttpClient != null) {
            publicRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .client(publicOkhttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        } else {
            setInstance(null);
        }
    }

    /**
     * Downloads and getProjectApi go through the public client, built with isMainServer false.
     */
    public DownloadFileApi getDownloadFileApi() {
        return publicRetrofit.create(DownloadFileApi.class);
    }

    /**
     * This getter and every other one except getDownloadFileApi and getProjectApi use the private
     * client, built with isMainServer true.
     */
    public LoginApi getLoginApi() {
        return privateRetrofit.create(LoginApi.class);
    }

    /**
     * Interface for api gets from server.
     */
    public LogoutApi getLogoutApi() {
        return privateRetrofit.create(LogoutApi.class);
    }

    /**
     * Interface for api gets from server. Contains method, which gets anketa as JSON.
     */
    public AnketaJsonApi getProjectApi() {
        return publicRetrofit.create(AnketaJsonApi.class);
    }

    /**
     * Interface for api sends to server.
     */
    public SendAudioFileApi getSendAudioFileApi() {
        return privateRetrofit.create(SendAudioFileApi.class);
    }

    public SendJsonApi getSendJsonApi() {
        return privateRetrofit.create(SendJsonApi.class);
    }

    /**
     * getSendLogFilesApi, getSendPhotoFileApi and getStartLogFilesApi each return a new proxy of
     * the same SendFileApi interface; the caller picks which method to call.
     */
    public SendFileApi getSendLogFilesApi() {
        return privateRetrofit.create(SendFileApi.class);
    }

    /**
     * Interface for api sends to server.
     */
    public SendFileApi getSendPhotoFileApi() {
        return privateRetrofit.create(SendFileApi.class);
    }

    public SendFileApi getStartLogFilesApi() {
        return privateRetrofit.create(SendFileApi.class);
    }

    public CyclicQueryTaskApi getTaskApi() {
        return privateRetrofit.create(CyclicQueryTaskApi.class);
    }

    /**
     * After passing null, the next getInstance builds a new service with fresh clients.
     */
    public static void setInstance(NetworkService instance) {
        NetworkService.instance = instance;
    }
}
