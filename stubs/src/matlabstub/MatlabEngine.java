package matlabstub;

public class MatlabEngine
{
}
