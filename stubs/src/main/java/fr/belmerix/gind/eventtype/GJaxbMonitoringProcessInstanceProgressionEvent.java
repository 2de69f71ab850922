// Stand-in for the process monitoring JAXB bean of a process instance progression event.
package fr.belmerix.gind.eventtype;

import fr.belmerix.gind.eventcommonsdata.GJaxbPatternType;
import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "monitoringProcessInstanceProgressionEvent")
public class GJaxbMonitoringProcessInstanceProgressionEvent extends AbstractJaxbObject {

    protected String collaborationName = null;
    protected String knowledgeSpaceName = null;
    protected MonitoringInstanceProgression monitoringInstanceProgression = null;

    public String getCollaborationName() {
        return collaborationName;
    }

    public String getKnowledgeSpaceName() {
        return knowledgeSpaceName;
    }

    public MonitoringInstanceProgression getMonitoringInstanceProgression() {
        return monitoringInstanceProgression;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class MonitoringInstanceProgression {

        protected String processInstanceId = null;
        protected LastExchange lastExchange = null;

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public LastExchange getLastExchange() {
            return lastExchange;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class LastExchange {

        protected Exchange exchange = null;

        public Exchange getExchange() {
            return exchange;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Exchange {

        protected GJaxbPatternType pattern = null;
        protected String in = null;
        protected String out = null;
        protected String fault = null;

        public GJaxbPatternType getPattern() {
            return pattern;
        }

        public String getIn() {
            return in;
        }

        public String getOut() {
            return out;
        }

        public String getFault() {
            return fault;
        }
    }
}
