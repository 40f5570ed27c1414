/*
 * Holds the event of an enqueued command, so later commands can wait on it.
 */
package usf.saav.common.jocl;

import org.jocl.cl_event;

public class joclEvent{
	public cl_event event;

	joclEvent(cl_event _event){ event=_event; }
}
