// Stand-in for the process instance API's interface of an asynchronous response callback.
package fr.belmerix.gind.process.instance;

public interface ProcessInstanceASyncCallBack {

    GJaxbSendASyncResponseResponse sendASyncResponse(GJaxbSendASyncResponse parameters);
}
