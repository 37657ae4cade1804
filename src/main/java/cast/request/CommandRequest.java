/*
 * Contract for requests that hand back the command handler they carry.
 */
package cast.request;

import cast.internal2.j7_2;

public interface CommandRequest extends d8.q {
    j7_2 getCommandHandler();
}
