/*
 * Holds one websocket message: a JSON payload, the method path naming the client-side operation,
 * and the addressing fields that say who should receive it. The private constructor means
 * instances come only from the three factories, and each factory fills one addressing combination
 * and leaves the other addressing fields null.
 */
package fr.belmerix.gind.r.ioxo;

class WSockResult {
    public String jsonPayload;
    public String methodPath;
    public String collaborationName;
    public String knowledgeSpaceName;
    public String userId;
    public String processInstanceId;

    private WSockResult(String methodPath, String jsonPayload, String collaborationName, String knowledgeSpaceName, String userId, String processInstanceId) {
        this.methodPath = methodPath;
        this.jsonPayload = jsonPayload;
        this.collaborationName = collaborationName;
        this.knowledgeSpaceName = knowledgeSpaceName;
        this.userId = userId;
        this.processInstanceId = processInstanceId;
    }

    /**
     * Addresses a collaboration and knowledge space pair; user id and process instance id stay
     * null.
     */
    public static WSockResult newResultForUc(String methodPath, String jsonPayload, String collaborationName, String knowledgeSpaceName) {
        return new WSockResult(methodPath, jsonPayload, collaborationName, knowledgeSpaceName, null, null);
    }

    /**
     * Addresses a single user; the collaboration, knowledge space and process instance fields stay
     * null.
     */
    public static WSockResult newResultForUser(String methodPath, String jsonPayload, String userId) {
        return new WSockResult(methodPath, jsonPayload, null, null, userId, null);
    }

    /**
     * Addresses a process instance within a collaboration and knowledge space; only the user id
     * stays null. Note the argument order differs from the constructor's.
     */
    public static WSockResult newResultForProcessInstance(String methodPath, String jsonPayload, String processInstanceId, String collaborationName, String knowledgeSpaceName) {
        return new WSockResult(methodPath, jsonPayload, collaborationName, knowledgeSpaceName, null, processInstanceId);
    }

    public String getJsonPayload() {
        return jsonPayload;
    }

    public String getMethodPath() {
        return methodPath;
    }

    public String getCollaborationName() {
        return collaborationName;
    }

    public String getKnowledgeSpaceName() {
        return knowledgeSpaceName;
    }

    public String getUserId() {
        return userId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }
}
