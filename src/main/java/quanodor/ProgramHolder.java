/*
 * Gives UniformUploader.setUniform the ShaderUniforms object it forwards values to.
 */
package quanodor;

public interface ProgramHolder {
   ShaderUniforms getSource();
}
