/*
 * Text client over a socket. The constructor connects and wraps both socket streams, write sends
 * and flushes one request, and close shuts the socket; both methods report failure as false.
 */
package NorriRa.SOCKET;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

/*
	Socket Client, twin of SockSER
*/

public class SockCLI
{
  Socket 			CSocket;
  public DataInputStream 	dis;
  public PrintStream		pos;

  public SockCLI(String host, int port) throws IOException {
    CSocket = new Socket( host, port );
    System.out.println("Connect OK" );
    dis = new DataInputStream(  CSocket.getInputStream() );
    pos = new PrintStream(  		CSocket.getOutputStream());
  }

	public boolean close() {
		try {
			CSocket.close();
		}
		catch (IOException e) {
			System.out.println( "Exception lors de la fermeture : " + e );
			return false;
		}
		return true;
	}

  public boolean write(String req) {
		System.out.println("Sent : ["+req+"]");
		pos.print( req );
		pos.flush();
		// PrintStream never throws, so its error flag, read after the flush, is the only sign that
		// sending failed.
		return !pos.checkError();
	}

}
