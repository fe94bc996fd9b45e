/*
 * Runs a line-based command server on port 5995. Each outer pass builds a new SockSER and reads
 * lines until QUIT or disconnect. BACKUP is answered with the recursive file listing of the
 * working directory. After QUIT the loop ends; a plain disconnect starts a new listener.
 */
package NorriRa.SOCKET;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TestServeur {

	public static void main(String[] args) throws IOException {
		
		boolean finished=false;
		while(finished==false) {
			SockSER serveur 		=new SockSER(5995);
			// These wrap the accepted socket's streams again instead of using SockSER's dis and
			// pos fields.
			DataInputStream dis	=new DataInputStream(serveur.CSocket.getInputStream());
			PrintStream pis			=new PrintStream(serveur.CSocket.getOutputStream());
			
			String str="";
			//traitement
			while(!finished && (str=dis.readLine())!=null){
				if (str.equalsIgnoreCase("BACKUP")) {
					String ret=action_Backup();
					pis.println(ret);
				}
				if(str.equalsIgnoreCase("QUIT"))
					finished = true;
			}
			System.err.println("client Disconnect");
			serveur.close();
		}
	}

	private static String action_Backup() throws IOException {
		// Liste les fichiers du repertoire courant et renvoie la sortie
		Process p							= Runtime.getRuntime().exec("find ./");
		DataInputStream dis		= new DataInputStream(p.getInputStream());
		String retour					= "";
		String sent						= "";
		while ((sent=dis.readLine())!=null) {
			retour+=sent+"\r\n";
		}
		System.err.println("["+retour+"]");
		return retour;
	}

}
