package usf.saav.common.jocl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The text of the class-path resource dir/file, such as an OpenCL program.
 */
public class joclResourceLoader{
	String path;

	public joclResourceLoader(String dir, String file){
		path=dir+"/"+file;
	}

	public String getSource() throws IOException{
		InputStream in=joclResourceLoader.class.getResourceAsStream(path);
		if(in==null) throw new IOException("resource not found: "+path);
		try{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}finally{
			in.close();
		}
	}
}
