package General.image;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

import General.System.Logger;

public class UrlFetcher {
	
	private Context context;
	
	public UrlFetcher(Context context, String url){
		this.context = context;
		
		UrlResolveThread t = new UrlResolveThread(this, url, context);
		t.start();
	}
	
	
	// Retries until a non-empty response arrives or three attempts have failed.
	public final void fetch(String url){
        InputStream is = null;
        int count = 0;
        boolean done = false;
        while(!done){
        	try{
				is = ChunkValidator.open(context, url).getInputStream();
	        	BufferedInputStream inputBuffer = new BufferedInputStream(is);
	            ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
	            int b;
	            while((b = inputBuffer.read()) != -1){
	            	outputBuffer.write(b);
	            }
	            Logger.log(UrlFetcher.class, "httpmode end");
	            byte[] httpresult = outputBuffer.toByteArray();
	            inputBuffer.close();
                is.close();
	            String response = EncodingUtils.getString(httpresult, "UTF-8");
	            if(response != null && response.length() > 0){
	            	done = true;
	            }
	            Logger.log(UrlFetcher.class, "response:" + response);
	            if(!done){
	            	count++;
	            }
	            Thread.sleep(5000);
	            if(count >= 3){
	            	return;
	            }
	        } catch (Exception e) {
	        	Logger.log(UrlFetcher.class, "http:+" + e.getMessage());
	        	count++;
	        	e.printStackTrace();
	        	if(count >= 3){
	        		return;
	        	}
	        }
        }
    }

}
