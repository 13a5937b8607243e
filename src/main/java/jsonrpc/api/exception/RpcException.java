/*
 * Checked exception with an optional message and, unlike JsonRpcException, no code.
 */
package jsonrpc.api.exception;

/**
 * Raised when a call cannot be carried out over the channel (no answer, connection refused by the
 * peer).
 */
public class RpcException extends Exception {

    private static final long serialVersionUID = 1L;

    public RpcException() {
        super();
    }

    public RpcException(String message) {
        super(message);
    }
}
