/*
 * Opens a TCP listening socket on the given port, waits for a single client, and exposes data and
 * print streams on that connection. The constructor retries the bind, waiting 30 seconds between
 * attempts, and ends the JVM if binding, accepting or stream creation fails. Once constructed,
 * write sends text to the client and close releases the streams and both sockets.
 */
package NorriRa.SOCKET;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/*
	Socket Serveur
*/

public class SockSER
{
  /**
   * Listening socket; it stays open until close, even after the one client has been accepted.
   */
  ServerSocket 		SSocket;
  /**
   * The single accepted client connection; it is package-visible, so other classes in the package
   * can reach its streams directly.
   */
  Socket 			CSocket;
  public DataInputStream 	dis;
  public DataOutputStream	dos;
  public PrintStream		pos;

  public SockSER(int port) {

    SSocket = null;
    CSocket = null;
    dis     = null;
    dos     = null;
    pos			= null;

    int retry 	= 0;
    // Loop sentinel: it becomes -1 only after the ServerSocket constructor returns, so the loop
    // repeats only when binding throws.
    int ret 	= 0;
	do {
		try
    	{
			retry++;
			System.out.println("Tentative de connexion : "+retry);
			ret 	= 0;
    		SSocket = new ServerSocket( port );
			System.out.println("ListenSocket OK" );
		
			ret 	= -1;
    	}
		catch (IOException e)
    	{
    		System.out.println( "Exception in ServerSocket ServerSocket: " + e );
			System.out.println("Waiting 30 seconde");
			// retry is counted before each attempt, so failures 1 and 2 sleep 30 s each and
			// failure 3 exits at once.
			if (retry >=3) {
				System.out.println("MMM y'a un probleme avec la socket la ... exit");
				System.exit( -1 );
			}
			try {
				Thread.sleep(30000);
			}
			catch ( InterruptedException me ) {
				System.out.println ("Interrupted Exception ouch !!! : " + me);
				System.exit(1);
			}
		}
	}
	while (ret!=-1);

    try
    {
    	// Blocks until one client connects; each instance serves exactly that one client.
    	CSocket = SSocket.accept();
			System.out.println("Accept OK" );
    }
		catch (IOException e)
    {
			System.out.println( "Exception in ServerSocket accept : " + e );
			System.exit( 1 );
    }

    try
    {
			dis = new DataInputStream(  CSocket.getInputStream() );
			dos = new DataOutputStream( CSocket.getOutputStream());
			// dos and pos wrap the same socket output stream, so their writes interleave on one
			// connection.
			pos = new PrintStream(  		CSocket.getOutputStream());
    }
		catch (IOException e)
    {
			System.out.println( "Exception in ServerSocket DIS DOS: " + e );
			System.exit( 1 );
    }
  }


	public boolean close() {
		try {
			dis.close();
			dos.close();
			pos.close();

			CSocket.close();
			SSocket.close();
		}
		catch (IOException e) {
			System.out.println( "Exception lors de la fermeture : " + e );
			System.exit( 1 );
		}
		return true;
	}

  public boolean write(String req) {
		try {
			System.out.println("Sent : ["+req+"]");
			// writeBytes keeps only the low byte of each char and adds no line terminator.
			dos.writeBytes( req );
			dos.flush();
			return true;
			} catch ( UnknownHostException e ) {
				System.err.println( "Erreur Hote not found : " + e);
				return false;
				} catch ( IOException e ) {
					System.err.println( "Erreur IO/EXECP : " + e );
					return false;
				}
	}

}
