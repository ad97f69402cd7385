/*
 * Holds license values decoded by CryptoUtil, with defaults for anything the license text does not
 * supply. CryptoUtil fills type, version, bindIP, cpuNumber, expirationTime, struRootText and
 * function. The startup listener copies the root text, user limits, expiry and function into
 * BSPRegInfo.
 */
package net.privatra.bsp.permit.audit.online.listener;

class RegInfo {

  private short type = 0;
  private String version = "";
  /**
   * Replaced by the license's bindIP value, which is null when that key is missing because
   * Properties.getProperty returns null.
   */
  private String bindIP = "ALL";
  private short cpuNumber = 10;
  /**
   * Milliseconds since the epoch, compared with System.currentTimeMillis(); the default of 0 is
   * already past, so a license that keeps it is treated as expired.
   */
  private long expirationTime = 0;

  /**
   * Copied to BSPRegInfo.userNumberLimit; no shown code calls its setter, so it stays 100000.
   */
  private int systemUserNumber = 100000;
  /**
   * Copied to BSPRegInfo.sessionNumberLimit and from there to the session servlet's limit, so a
   * decoded license yields 100000.
   */
  private int onlineUserNumber = 100000;
  /**
   * concurrentNumber and workflowNumber are only stored and returned in the shown code.
   */
  private int concurrentNumber = 100000;
  private int workflowNumber   = 100000;

  /**
   * Checked against the root organization name at startup; an empty value skips that check.
   */
  private String struRootText = ""; //struType root name

  /**
   * Passed unchanged to BSPRegInfo.function.
   */
  private String function = "ALL";

  /**
   * The product, provider, customer, project and integrator strings default to empty and are only
   * set and returned here.
   */
  private String productName    = "";
  private String providerName   = "";
  private String providerHttp   = "";
  private String providerTel    = "";
  private String providerLogo   = "";

  private String customerName   = "";
  private String projectName    = "";
  private String integratorName = "";

  /**
   * Package-private, so only classes in this package can create an instance.
   */
  RegInfo() {
  }

  public short getCpuNumber() {
    return cpuNumber;
  }

  public void setCpuNumber(short cpuNumber) {
    this.cpuNumber = cpuNumber;
  }

  public void setBindIP(String bindIP) {
    this.bindIP = bindIP;
  }

  public void setConcurrentNumber(int concurrentNumber) {
    this.concurrentNumber = concurrentNumber;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setExpirationTime(long expirationTime) {
    this.expirationTime = expirationTime;
  }

  public void setFunction(String function) {
    this.function = function;
  }

  public void setIntegratorName(String integratorName) {
    this.integratorName = integratorName;
  }

  public void setOnlineUserNumber(int onlineUserNumber) {
    this.onlineUserNumber = onlineUserNumber;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public void setProviderHttp(String providerHttp) {
    this.providerHttp = providerHttp;
  }

  public void setProviderLogo(String providerLogo) {
    this.providerLogo = providerLogo;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public void setProviderTel(String providerTel) {
    this.providerTel = providerTel;
  }

  public void setSystemUserNumber(int systemUserNumber) {
    this.systemUserNumber = systemUserNumber;
  }

  public void setType(short type) {
    this.type = type;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setWorkflowNumber(int workflowNumber) {
    this.workflowNumber = workflowNumber;
  }

  public String getBindIP() {
    return bindIP;
  }

  public int getConcurrentNumber() {
    return concurrentNumber;
  }

  public String getCustomerName() {
    return customerName;
  }

  public long getExpirationTime() {
    return expirationTime;
  }

  public String getFunction() {
    return function;
  }

  public String getIntegratorName() {
    return integratorName;
  }

  public int getOnlineUserNumber() {
    return onlineUserNumber;
  }

  public String getProductName() {
    return productName;
  }

  public String getProjectName() {
    return projectName;
  }

  public String getProviderHttp() {
    return providerHttp;
  }

  public String getProviderLogo() {
    return providerLogo;
  }

  public String getProviderName() {
    return providerName;
  }

  public String getProviderTel() {
    return providerTel;
  }

  public short getType() {
    return type;
  }

  public String getVersion() {
    return version;
  }

  public String getStruRootText() {
    return struRootText;
  }

  public void setStruRootText(String struRootText) {
    this.struRootText = struRootText;
  }

  public int getSystemUserNumber() {
    return systemUserNumber;
  }

  public int getWorkflowNumber() {
    return workflowNumber;
  }
}
