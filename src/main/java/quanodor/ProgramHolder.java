package quanodor;

public interface ProgramHolder {
   ShaderUniforms getUniforms();
}
